/*
 * Drives the program's main window as a user would, with one test per job, and checks button
 * labels, fields of the main panel and counts of coloured pixels in its painting. All component
 * work runs on the AWT event thread through onEdt, while the simulation advances on its own and
 * the test thread polls with waitFor until simulated time or some state reaches a target. The
 * frame and its controls are set by open, which builds the window directly, or by startByMain,
 * which goes through main and finds the showing window. After each test, close clears the run
 * flag, cancels the frame's timer and disposes every frame, so no window or timer carries over
 * into the next test.
 */
package renrivo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * One test for each job of the program, driven through the main window as a user drives it.
 */
class JobsTest {

	/**
	 * Seconds per simulated year, which converts mainPanel.secs to years and back; for example,
	 * 9999.99 * YEAR puts the clock just below 10000 years.
	 */
	static final double YEAR = 3.1558149764E7;

	/**
	 * Both are set by open or startByMain before a test uses them; c is only a shortcut to
	 * frame.controls.
	 */
	RenriVo frame;
	Controls c;

	/**
	 * Lets the lambdas below throw checked exceptions, which Runnable cannot.
	 */
	interface Action { void run() throws Exception; }

	/**
	 * invokeAndWait blocks until the action has run, so assertions on the test thread see its
	 * effects. It must not be called from the event thread itself, so onEdt is never nested.
	 */
	static void onEdt(Action a) throws Exception {
		EventQueue.invokeAndWait(() -> {
			try { a.run(); } catch (Exception e) { throw new RuntimeException(e); }
		});
	}

	/**
	 * Polls every 20 ms from the test thread and fails with "timed out" once 60 seconds have
	 * passed without the condition becoming true.
	 */
	static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 60_000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(20);
		}
	}

	/** Selects an item and hands the event to the Choice's own listeners, as AWT does. */
	static void choose(Choice ch, int index) throws Exception {
		// Choice.select does not fire item events, so the event is built here and handed to each
		// registered listener on the event thread.
		onEdt(() -> {
			ch.select(index);
			ItemEvent ev = new ItemEvent(ch, ItemEvent.ITEM_STATE_CHANGED, ch.getItem(index), ItemEvent.SELECTED);
			for (ItemListener l : ch.getItemListeners()) l.itemStateChanged(ev);
		});
	}

	void open() throws Exception {
		onEdt(() -> frame = new RenriVo());
		// Read after invokeAndWait has returned, so frame is already assigned.
		c = frame.controls;
	}

	double years() {
		return frame.mainPanel.secs / YEAR;
	}

	/** Start, then Pause once the simulated time passes the given years. */
	void runTo(double y) throws Exception {
		// The start button toggles: the first click starts and the second pauses. Time can run a
		// few steps past y before the pause lands, so callers test with greater-than.
		onEdt(() -> c.start.doClick());
		waitFor(() -> years() > y);
		onEdt(() -> c.start.doClick());
	}

	/** Pixels of colour col in the main panel drawn at 600 by 600. */
	int pixels(Color col) throws Exception {
		// The panel is resized before painting so that its drawing scales to 600 by 600. Only
		// exact RGB matches count, so any blended edge pixel is missed; the loop scans all 360000
		// pixels.
		BufferedImage img = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
		onEdt(() -> {
			frame.mainPanel.setSize(600, 600);
			frame.mainPanel.paint(img.getGraphics());
		});
		int n = 0;
		for (int x = 0; x < 600; x++)
			for (int y = 0; y < 600; y++)
				if (img.getRGB(x, y) == col.getRGB()) n++;
		return n;
	}

	@AfterEach
	void close() throws Exception {
		// frame stays null if a test failed before open or startByMain assigned it.
		if (frame != null) {
			frame.mainPanel.isRunning = false;
			frame.timer.cancel();
		}
		// Disposes every frame, including the log window and any window that main created.
		onEdt(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
	}

	/** Starts the program as its jar does and waits for the main window. */
	void startByMain() throws Exception {
		// The main window is found by scanning all frames for a showing RenriVo, and startup
		// counts as finished once it shows a planet position.
		RenriVo.main(new String[0]);
		waitFor(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof RenriVo && f.isShowing()) frame = (RenriVo) f;
			return frame != null && !frame.controls.PlanetPos.getText().isBlank();
		});
		c = frame.controls;
	}

	@Test
	void job1OpensWithMercuryAtTimeZero() throws Exception {
		startByMain();
		assertEquals("Perihelion advance according to GR", frame.getTitle().trim());
		assertNotNull(frame.getIconImage());
		assertEquals("Mercury", c.planet.getSelectedItem().trim());
		assertTrue(c.Stime.getText().trim().startsWith("0.00000 years"));
		assertEquals("r: 0.4665 AU, long: 253.8\u00b0, lat: -3.026\u00b0", c.PlanetPos.getText().trim());
	}

	@Test
	void job1OpensWithTheDefaultIconWhenTheIconIsMissing() throws Exception {
		// Works only while the icon is an ordinary file on disk. The finally block puts it back
		// even if startup fails, so later tests still find it.
		Path icon = Path.of(RenriVo.class.getResource("favicon.png").toURI());
		Path aside = icon.resolveSibling("favicon.png.aside");
		Files.move(icon, aside);
		try {
			startByMain();
		} finally {
			Files.move(aside, icon);
		}
		assertNull(frame.getIconImage());
		assertNull(frame.mainPanel.perAdvanceLogWindow.getIconImage());
	}

	@Test
	void job2StartPauseResumeAndTheStopAt10000Years() throws Exception {
		open();
		onEdt(() -> c.start.doClick());
		assertEquals("Pause", c.start.getText().trim());
		waitFor(() -> years() > 0.1);
		onEdt(() -> c.start.doClick());
		assertEquals("Resume", c.start.getText().trim());
		// The pause gives a step already in progress time to finish before secs is sampled; 300 ms
		// later secs must be unchanged.
		Thread.sleep(100);
		double paused = frame.mainPanel.secs;
		String shown = c.PlanetPos.getText();
		Thread.sleep(300);
		assertEquals(paused, frame.mainPanel.secs);
		onEdt(() -> c.start.doClick());
		assertEquals("Pause", c.start.getText().trim());
		waitFor(() -> years() > paused / YEAR + 0.05);
		assertNotEquals(shown, c.PlanetPos.getText());

		onEdt(() -> c.start.doClick());
		Thread.sleep(100);
		// Set while paused, so that after Start the run crosses 10000 years within moments and
		// must stop on its own, leaving the button at Resume.
		frame.mainPanel.secs = 9999.99 * YEAR;
		onEdt(() -> c.start.doClick());
		waitFor(() -> !frame.mainPanel.isRunning);
		assertTrue(years() > 10000);
		assertEquals("Resume", c.start.getText().trim());
	}

	@Test
	void job3MercuryAdvancesAt43ArcsecPerCentury() throws Exception {
		open();
		runTo(2.1);
		// Splitting on runs of quotes and commas leaves the accumulated advance as the first piece
		// and the text after "average rate:" as the second.
		String[] shown = c.Advance.getText().split("[\",]+");
		assertTrue(Double.parseDouble(shown[0]) > 0.6, c.Advance.getText());
		double rate = Double.parseDouble(shown[1].replace("average rate:", "").trim());
		assertTrue(rate > 42.974 && rate < 42.984, c.Advance.getText());
	}

	@Test
	void job4LogWindowShowsAndHides() throws Exception {
		open();
		PerAdvanceLogWindow log = frame.mainPanel.perAdvanceLogWindow;
		Action view = () -> {
			c.viewAdvanceWin.doClick();
			assertTrue(log.isVisible());
			assertEquals("Hide Perihelion advance log window", c.viewAdvanceWin.getText().trim());
		};
		Runnable hidden = () -> {
			assertFalse(log.isVisible());
			assertEquals("View Perihelion advance log window", c.viewAdvanceWin.getText().trim());
		};
		onEdt(() -> {
			view.run();
			// The second component of the log window's content pane is the PlanetName panel, whose
			// text names the current planet.
			assertTrue(((PlanetName) log.getContentPane().getComponent(1)).planetText.getText().contains("Mercury"));
			c.viewAdvanceWin.doClick();
			hidden.run();
			view.run();
			c.grid.doClick();
			hidden.run();
			// The listeners are called by hand with each event; hiding is checked after both
			// closing and iconifying.
			for (int id : new int[] {WindowEvent.WINDOW_CLOSING, WindowEvent.WINDOW_ICONIFIED}) {
				view.run();
				for (WindowListener l : log.getWindowListeners()) {
					if (id == WindowEvent.WINDOW_CLOSING) l.windowClosing(new WindowEvent(log, id));
					else l.windowIconified(new WindowEvent(log, id));
				}
				hidden.run();
			}
		});
	}

	@Test
	void job5ChoosingVenusRestartsForVenus() throws Exception {
		open();
		PerAdvanceLogWindow oldLog = frame.mainPanel.perAdvanceLogWindow;
		// Index 1 of the planet Choice maps to planetNr 2. The log window is replaced, not reused,
		// so the old reference must differ.
		choose(c.planet, 1);
		assertEquals(2, frame.mainPanel.ps.planetNr);
		assertEquals(0, frame.mainPanel.secs);
		assertEquals(12.0, frame.mainPanel.ps.dT);
		assertEquals(1.196782965528E11, frame.mainPanel.maxDistance);
		assertEquals("Venus and Sun", c.viewran.getItem(1).trim());
		assertEquals("Perihelion advance of Venus :", c.A0.getText());
		assertEquals(MainPanel.VenusColor, c.PlanetPos.getForeground());
		assertNotSame(oldLog, frame.mainPanel.perAdvanceLogWindow);
		assertEquals(2, frame.mainPanel.perAdvanceLogWindow.logpanel.planetNr);
		assertEquals(MainPanel.VenusColor, frame.mainPanel.ps.planet[1].col);
	}

	@Test
	void job6SunCloseupShowsTheSunsTrace() throws Exception {
		open();
		choose(c.planet, 4);	// Jupiter moves the Sun by half a million km
		// viewran index 0 is the Sun closeup and index 1 is the planet-and-Sun view, as the Venus
		// label checks.
		choose(c.viewran, 0);
		assertTrue(frame.mainPanel.ps.displaySun);
		runTo(8);
		assertTrue(pixels(MainPanel.darkMagenta) > 200);
		choose(c.viewran, 1);
		assertFalse(frame.mainPanel.ps.displaySun);
		assertEquals(0, pixels(MainPanel.darkMagenta));
	}

	@Test
	void job7SlidersTurnAndTiltTheView() throws Exception {
		open();
		int flat = pixels(Color.lightGray);
		onEdt(() -> {
			c.angleSlider.setValue(30);
			c.rollSlider.setValue(60);
		});
		assertEquals("Rotation angle in the ecliptic plane:   30\u00b0", c.Sangle.getText().trim());
		assertEquals("Tilt angle of the ecliptic plane:   60\u00b0", c.Sroll.getText().trim());
		// The slider value is stored with its sign flipped: 30 becomes -30.
		assertEquals(-30, frame.mainPanel.ps.rotangle);
		assertEquals(60, frame.mainPanel.ps.roll);
		// At 60 degrees of tilt the grid rings are ellipses of half their height.
		assertTrue(pixels(Color.lightGray) < flat * 0.85);
	}

	@Test
	void job8TraceAndGridToggle() throws Exception {
		open();
		runTo(0.3);
		int traced = pixels(MainPanel.MercuryColor);
		assertTrue(pixels(Color.lightGray) > 100);
		onEdt(() -> {
			c.trace.doClick();
			c.grid.doClick();
		});
		// Each label names what the next click does, so "Trace on" means the trace is now off.
		assertEquals("Trace on", c.trace.getText().trim());
		assertEquals("Grid on", c.grid.getText().trim());
		assertTrue(pixels(MainPanel.MercuryColor) < traced - 300);
		assertEquals(0, pixels(Color.lightGray));
		onEdt(() -> {
			c.trace.doClick();
			c.grid.doClick();
		});
		assertEquals("Trace off", c.trace.getText().trim());
		assertEquals("Grid off", c.grid.getText().trim());
		assertTrue(frame.mainPanel.traceIsOn && frame.mainPanel.showGrid);
	}

	@Test
	void job9SlowMotionAndFullSpeed() throws Exception {
		open();
		onEdt(() -> c.speed.doClick());
		assertEquals("Full speed", c.speed.getText().trim());
		// Slow motion sets displayPeriod to 5; full speed puts it back to 10000.
		assertEquals(5, frame.mainPanel.displayPeriod);
		onEdt(() -> c.speed.doClick());
		assertEquals("Slow motion", c.speed.getText().trim());
		assertEquals(10_000, frame.mainPanel.displayPeriod);
	}

	@Test
	void job10ResetStopsAtTimeZeroWithAnEmptyLog() throws Exception {
		open();
		choose(c.viewran, 0);
		onEdt(() -> c.start.doClick());
		// Waits until more than two records are logged, so the reset has entries to clear.
		waitFor(() -> frame.mainPanel.ps.log.nInBuff() > 2);
		onEdt(() -> {
			c.speed.doClick();
			c.res.doClick();
		});
		assertFalse(frame.mainPanel.isRunning);
		assertEquals("Start", c.start.getText().trim());
		// Up to one step of dT may run between the reset and this check.
		assertTrue(frame.mainPanel.secs <= frame.mainPanel.ps.dT);
		assertEquals(1, c.viewran.getSelectedIndex());
		assertFalse(frame.mainPanel.ps.displaySun);
		assertEquals(10_000, frame.mainPanel.displayPeriod);
		assertEquals(1, frame.mainPanel.ps.log.nInBuff());
		assertEquals(0, frame.mainPanel.perAdvanceLogWindow.logpanel.totalAdvance);
	}

	@Test
	void job11FontsFollowTheWidth() throws Exception {
		open();
		onEdt(() -> {
			// The frame is shown and resized on the event thread. The font update follows
			// asynchronously, so both sizes are awaited: 1250 pixels gives 9 point, 1700 gives 13,
			// and B0 gets 15.
			frame.setVisible(true);
			frame.setSize(1250, 700);
		});
		waitFor(() -> c.font.getSize() == 9 && c.start.getFont().getSize() == 9);
		onEdt(() -> frame.setSize(1700, 700));
		waitFor(() -> c.font.getSize() == 13 && c.B0.getFont().getSize() == 15);
	}
}
