package renrivo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The planets' initial orbits, the apsis detection and the trace, on a PlanetarySystem without
 * the main window.
 */
class SimulationTest {

	double[] drawnX;
	/**
	 * Captures the x coordinates instead of drawing, so Trace can be tested with a null Graphics.
	 */
	MainPanel panel = new MainPanel(null) {
		@Override
		public void drawPolyLine(Graphics g, Color c, double x[], double y[], int n) {
			// Copy only the n points actually drawn.
			drawnX = java.util.Arrays.copyOf(x, n);
		}
	};
	PlanetarySystem ps = panel.ps;

	@AfterEach
	void close() {
		// The panel may open frames of its own, such as the log window.
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	@Test
	void everyPlanetStartsOnItsKeplerOrbit() {
		double sunMass = PlanetarySystem.Ms;
		for (int nr = 1; nr <= 8; nr++) {
			ps.planetNr = nr;
			// Set planetNr before reset, so that reset rebuilds planet[1] for that planet.
			ps.reset();
			Planet p = ps.planet[1];
			Vector3 r = p.Ps0, v = p.Vs0;
			double mu = PlanetarySystem.G * (sunMass + p.M);
			// Angular momentum r x v of the conic a(1-e^2), and motion away from the Sun after
			// perihelion, towards it before: this checks every quadrant of the start angle.
			double h2 = r.dot(r) * v.dot(v) - r.dot(v) * r.dot(v);
			assertEquals(mu * p.a * (1 - p.e * p.e), h2, 1e-9 * h2, "planet " + nr);
			assertEquals(p.T % 360 < 180, r.dot(v) > 0, "planet " + nr);
			assertTrue(p.Am >= 0 && p.Am < 360 && p.Ap >= 0 && p.Ap < 360, "planet " + nr);
			// Prograde, in a plane inclined by In.
			double nz = r.X() * v.Y() - r.Y() * v.X();
			assertEquals(Math.cos(p.In * Math.PI / 180), nz / Math.sqrt(h2), 1e-9, "planet " + nr);
		}
		// The Sun has no orbit: it starts at rest at the origin.
		assertTrue(ps.planet[0].Vs0.isZero() && ps.planet[0].Ps0.isZero());
	}

	@Test
	void marsLogsItsApsidesAcross360Degrees() {
		ps.planetNr = 4;
		ps.dT = 40;
		ps.reset();
		double closest = 0, step = 0, rMin = Double.MAX_VALUE, previous = 0;
		// Limited to two and a half periods, so the test ends even if no second record is logged.
		while (ps.log.nInBuff() < 2 && panel.secs < 2.5 * ps.planet[1].P) {
			// Position relative to the Sun, turned back into the orbit plane so that longitudes
			// are measured within it.
			Vector3 pos = ps.P[1].sub(ps.P[0]).tilt(ps.planet[1].An, -ps.planet[1].In);
			if (pos.mag() < rMin) {
				rMin = pos.mag();
				closest = pos.longitude();
				// Longitude change over one step, used as the tolerance below.
				step = closest - previous;
			}
			previous = pos.longitude();
			ps.update();
		}
		DataRecord orbit = ps.log.getLast();
		// The interpolated perihelion lies within half a step of the closest sample.
		assertEquals(closest, orbit.perihelion.longitude(), step / 2);
		assertEquals(2, ps.log.nInBuff());
		assertEquals(ps.planet[1].P, orbit.period);
		assertEquals(336.06, orbit.perihelion.longitude(), 0.01);
		assertEquals(156.06, orbit.aphelion.longitude(), 0.01);
		assertEquals(ps.planet[1].Dp, orbit.perihelion.mag(), 1e-4 * ps.planet[1].Dp);
		assertEquals(ps.planet[1].Da, orbit.aphelion.mag(), 1e-4 * ps.planet[1].Da);
	}

	@Test
	void resetDuringAnAphelionSearchStartsTheLogAfresh() {
		// Mercury, past its first perihelion and inside the window of its first aphelion search.
		Vector3 pos;
		do {
			ps.update();
			pos = ps.P[1].sub(ps.P[0]).tilt(ps.planet[1].An, -ps.planet[1].In);
		} while (ps.perCG.isZero() || pos.longitude() < ps.initPerihelion.longitude() + 180 - 0.002);
		panel.reset();
		while (ps.log.nInBuff() < 2)
			ps.update();
		DataRecord orbit = ps.log.getLast();
		assertEquals(ps.planet[1].P, orbit.period);
		assertEquals(ps.planet[1].Da, orbit.aphelion.mag(), 1e-4 * ps.planet[1].Da);
	}

	@Test
	void traceKeepsTheLastPointsOnceItsRingIsFull() {
		panel.maxDistance = 1;
		Trace trace = new Trace(ps, Color.red, 2);	// room for 12 points
		for (int i = 0; i < 15; i++)
			trace.update(new Vector3(i, 0, 0));
		trace.draw(null, 0, 0);
		// 15 points in 12 slots: the first three (0, 1, 2) are overwritten.
		assertArrayEquals(new double[] {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14}, drawnX, 1e-12);
		// In the Sun closeup the trace follows the Sun's own scale of 1.5e9 m.
		ps.displaySun = true;
		trace.draw(null, 0, 0);
		assertEquals(14 / 1.5E9, drawnX[11], 1e-20);
		trace.reset();
		trace.draw(null, 0, 0);
		assertEquals(0, drawnX.length);
	}
}
