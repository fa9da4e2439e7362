/*
 * Hosts the perihelion advance panel in its center and a PlanetName header on top. The frame
 * starts hidden, and reset and update pass through to the panel. Closing or minimizing only hides
 * the frame and tells the controls, so the panel and its log stay intact. ps is public because the
 * panel reads the system log and planet colors through it.
 */
package renrivo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

/**
 * Perihelion advance log window class.
 * Shows the advance log details in a separate large window.
 */

public class PerAdvanceLogWindow extends JFrame {
	private final PlanetName pName; 
	final PerAdvanceLogPanel logpanel;   // on the Perihelion Advance Log Window

	public final PlanetarySystem ps;

	private BufferedImage image;
	
	public PerAdvanceLogWindow(PlanetarySystem ps, int planetNr) {
		super( );
		
		// Must be assigned before the panel is built, since the panel's constructor resets from
		// ps.log.
		this.ps = ps;
		try {
			// If loading fails, the exception is ignored and setIconImage receives null.
			image = ImageIO.read(getClass().getResource("favicon.png"));
		} catch (IOException | IllegalArgumentException e1) {
		}

		this.setIconImage(image);
		this.setTitle("Perihelion Advance Log Window");
		this.setVisible(false);
		this.setBounds(100, 200, 2000, 1125);
		this.setMinimumSize(new Dimension(1500, 843));
		this.setResizable(true);

		this.setBackground(MainPanel.background);
		this.setAlwaysOnTop(true);
		this.setLayout(new BorderLayout());

		logpanel = new PerAdvanceLogPanel(this,planetNr);    
		logpanel.setBackground(MainPanel.background); 
		this.add("Center", logpanel);
		
		// Built after logpanel because it takes the panel as its argument.
		pName = new PlanetName(logpanel);
		pName.setBackground(MainPanel.background);
		this.add("North", pName);
			
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				// Keeps the controls' record of window visibility in step with the hidden frame.
				ps.mainpanel.ss.controls.setAdvanceWinInvisible();
			}

			@Override
			public void windowIconified(WindowEvent e) {
				setExtendedState(Frame.NORMAL); // disable maximized state
				setVisible(false); // do not iconify
				ps.mainpanel.ss.controls.setAdvanceWinInvisible();
			}
		});
	}

	public void reset() {
		setVisible(false);
		logpanel.reset();
	}
	
	public void update() {
		logpanel.update();
	}
}
