/*
 * Builds the application window, with the MainPanel in the centre and the Controls on the east
 * side. It starts a java.util.Timer whose task calls mainPanel.update() every updatePeriod
 * milliseconds on the timer thread, not the event thread. Each resize passes the frame size to
 * setFontsize, and closing the window ends the process.
 */
package renrivo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

public class RenriVo extends JFrame {

    Controls controls;
    MainPanel mainPanel;
    Timer timer;
    Animator animator;
    Font font;
    RenriVo frame = this;

    public RenriVo() {
        // Closing is left to the window listener, which calls System.exit.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Smaller screens get 90% of each dimension, so 1600×900 gives 1440×810; wider screens get
        // a fixed 1850×1040.
        if (dim.width < 1900) {
            setSize(new Dimension(dim.width * 90 / 100, dim.height * 90 / 100));
        } else {
            setSize(new Dimension(1850, 1040));
        }
        setMinimumSize(new Dimension(1000, 550));
        setLocation(dim.width / 20, dim.height / 20);
        setFont(font = new Font("Arial", Font.BOLD, 15));
        setTitle("  Perihelion advance according to GR");
        setLayout(new BorderLayout());
        // The panel must exist before Controls, which receives it; setFontsize also reaches
        // through controls, so both must exist before any resize event arrives.
        mainPanel = new MainPanel(this);
        add("Center", mainPanel);
        add("East", controls = new Controls(mainPanel));
        animator = new Animator();
        timer = new Timer();
        // Ticks begin 1 ms after scheduling, even before the frame is shown.
        timer.scheduleAtFixedRate(animator, 1, mainPanel.updatePeriod);
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                Dimension dim = e.getComponent().getSize();
                mainPanel.setFontsize(dim);
            }
        });
        addWindowListener(
                new WindowAdapter() {
                    String str = "Are you sure you will terminate the program and loose the data?";

                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                }
        );
    }

    public void closeWin() {
        System.exit(0);
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(() -> {
            RenriVo frame = new RenriVo();
            BufferedImage image = null;
            try {
                // If the icon cannot be loaded, image stays null.
                image = ImageIO.read(frame.getClass().getResource("favicon.png"));
            } catch (IOException | IllegalArgumentException e) {
            }
            frame.setIconImage(image);
            frame.setVisible(true);

        });
    }

    /**
     * Timer task whose only job is to drive one simulation update per tick.
     */
    class Animator extends TimerTask {

        @Override
        public void run() {
            mainPanel.update();
        }
    }
}
