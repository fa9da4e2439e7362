/*
 * Hosts the simulation display: it keeps the run flags and step counts, a shared colour palette,
 * and the mapping from model coordinates to pixels. The frame's timer calls update(), which, while
 * running, advances the PlanetarySystem in batches and repaints after each batch. paint() first
 * recomputes w, h and unit from the current panel size, and only then fills the background and
 * asks the system to draw itself. The drawing primitives convert through Xp, Yp and Lp, so their
 * pixel output depends on the size last seen by paint(). The model origin is the panel centre, y
 * points up, and one model length spans unit pixels.
 */
package renrivo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

class MainPanel extends JPanel {

    /**
     * Shared palette, read statically by other classes, including one colour per planet.
     */
    public static Color background = new Color(120, 150, 120);
    public static Color darkMagenta = new Color(170, 0, 200);
    public static Color darkGreen   = new Color(0, 170, 0);
    public static Color weakGray     = new Color(220, 220, 220);
    public static Color veryWeakGray = new Color(240, 240, 245);
    public static Color lightRed = new Color(255, 150, 150);
    public static Color weakRed = new Color(255, 220, 220);
    public static Color lightBlue = new Color(60, 60, 255);
    public static Color weakBlue  = new Color(240, 240, 255);
    public static Color lightGreen  = new Color(150, 255, 150);
    public static Color weakGreen  = new Color(200, 255, 200);
    public static Color SunColor = new Color(240,180,0);
    public static Color MercuryColor = new Color(200,100,200);
    public static Color VenusColor   = new Color(  0,150,  0);
    public static Color  EarthColor  = new Color(  0,  0,255);
    public static Color   MarsColor  = new Color(255,  0,  0);
    public static Color JupiterColor = new Color(140,140,  0);
    public static Color SaturnColor  = new Color(230,150,100);
    public static Color UranusColor  = new Color(  0,200,100); 
    public static Color NeptuneColor = new Color( 60, 60,255); 
    public int fontsize, fontsize1;

    public double maxDistance = 1.0e+11;
    public int chosenRange = 1;
    /**
     * Number of repaint batches that a single update() call may run.
     */
    private final int repetitions = 1_000;
    /**
     * Number of ps.update() steps taken between two repaints.
     */
    public int displayPeriod = 10_000;
    public double secs = 0;
    public boolean isRunning = false;
    /**
     * Timer period in milliseconds; RenriVo uses it to schedule the Animator.
     */
    public final int updatePeriod = 10;
    public boolean traceIsOn = true;
    public boolean showGrid  = true;

    /**
     * Pixel margin; it is subtracted on both sides when paint() derives unit.
     */
    private final int m = 10;
    /**
     * Written only by paint() and read by Xp, Yp and Lp.
     */
    private int w, h, unit;
    public RenriVo ss;

    public MainPanel(RenriVo frame) {
        ss = frame;
        setLayout(new BorderLayout());
        isRunning = false;
        secs = 0;
        maxDistance = 1.0e+11;
        chosenRange = 1;
        traceIsOn = true;
        showGrid  = true;
    }	

    /**
     * Picks two font sizes from width thresholds and hands them to the controls; for example, a
     * width of 1650 fails the 2100 and 1800 tests and passes the 1600 one, giving 13 and 15.
     */
    public void setFontsize(Dimension dim) {
        int size, size1;
        if (dim.width > 2100){size = 18; size1 = 20;}
        else if (dim.width > 1800){size = 15; size1 = 17;}
        else if (dim.width > 1600){size = 13; size1 = 15;}
        else if (dim.width > 1500){size = 12; size1 = 14;}
        else if (dim.width > 1400){size = 11; size1 = 12;}
        else if (dim.width > 1300){size = 10; size1 = 11;}
        else if (dim.width > 1200){size = 9;  size1 = 10;}
        else if (dim.width > 1100){size = 8;  size1 = 9;}
        else {size = 7;  size1 = 8;}
        ss.controls.setFonts(size, size1);
    }

    /**
     * Stops the run, zeroes the clock, resets the system and redraws.
     */
    public void reset() {
        isRunning = false;
        secs = 0;
        ps.reset();
        repaint();
    }

    public void incTime(double dT) {
        secs += dT;
    }

    private int displayCounter = 0;
    private int counter = 0;

    /**
     * When stopped, this only repaints. While running it does up to repetitions batches of
     * displayPeriod steps, refreshing the control data and repainting after each batch. Both loops
     * recheck isRunning, so a stop request ends the work partway through a batch.
     */
    public void update() {
        if (!isRunning) repaint();
        while (displayCounter < repetitions && isRunning) {
            while (counter < displayPeriod && isRunning) {
                ps.update();
                counter++;
            }
            // Reset even after an early stop, so a restarted run begins with a full batch.
            counter = 0;
            displayCounter += 1;
            ss.controls.updateData();

            repaint();
        }
        // Cleared so that the next timer tick again allows repetitions batches.
        displayCounter = 0;
        ss.mainPanel.perAdvanceLogWindow.update();
    }

    //------ to screen coordinate units which can be integer ------
    public int Xp(double x) {
        // Model x to pixel column, with the origin at the panel centre; with unit 351 and w 1000,
        // x = 1.0 gives 851.
        return (int) Math.round(x * unit) + w / 2;
    }

    public int Yp(double y) {
        // The sign is flipped because screen y grows downward; with h 800 and unit 351, y = 1.0
        // gives 49.
        return h / 2 - (int) Math.round(y * unit);
    }

    public int Lp(double l) {
        return (int) Math.round(l * unit);
    }
    // Primitives

    public void drawLine(Graphics g, Color c, double x1, double y1, double x2, double y2) {
        g.setColor(c);
        g.drawLine(Xp(x1), Yp(y1), Xp(x2), Yp(y2));
    }

    public void fillRectangle(Graphics g, Color c, double x, double y, double length, double width) {
        g.setColor(c);
        g.fillRect(Xp(x), Yp(y), Lp(length), Lp(width));
    }

    public void drawRectangle(Graphics g, Color c, double x, double y, double length, double width) {
        g.setColor(c);
        g.drawRect(Xp(x), Yp(y), Lp(length), Lp(width));
    }

    public void fillCircle(Graphics g, Color c, double x, double y, double r) {
        // A zero radius is replaced by one model unit.
        if (r == 0) {
            r = 1;
        }
        g.setColor(c);
        // The bounding box starts at (x−r, y+r), because the top-left corner has the largest model
        // y.
        g.fillOval(Xp(x - r), Yp(y + r), Lp(2 * r), Lp(2 * r));
    }

    public void drawCircle(Graphics g, Color c, double x, double y, double r) {
        if (r == 0) {
            r = 1;
        }
        g.setColor(c);
        g.drawOval(Xp(x - r), Yp(y + r), Lp(2 * r), Lp(2 * r));
    }

    public void drawEllipse(Graphics g, Color c, double x, double y, double semimajor, double semiminor) {
        if (semimajor == 0) {
            semimajor = 1;
        }
        if (semiminor == 0) {
            semiminor = 1;
        }
        g.setColor(c);
        g.drawOval(Xp(x - semimajor), Yp(y + semiminor), Lp(2 * semimajor), Lp(2 * semiminor));
    }

    // draws a polygon with n vertices
    public void drawPolygon(Graphics g, Color c, double x[], double y[], int n) {
        int ix[] = new int[n];
        int iy[] = new int[n];
        for (int i = 0; i < n; i++) {
            ix[i] = Xp(x[i]);
            iy[i] = Yp(y[i]);
        }
        g.setColor(c);
        g.drawPolygon(ix, iy, n);
    }

    public void drawPolyLine(Graphics g, Color c, double x[], double y[], int n) {
        int ix[] = new int[n];
        int iy[] = new int[n];
        for (int i = 0; i < n; i++) {
            ix[i] = Xp(x[i]);
            iy[i] = Yp(y[i]);
        }
        g.setColor(c);
        g.drawPolyline(ix, iy, n);
    }

     // fills a polygon with n vertices
    public void fillPolygon(Graphics g, Color c, double x[], double y[], int n) {
        int ix[] = new int[n];
        int iy[] = new int[n];
        for (int i = 0; i < n; i++) {
            ix[i] = Xp(x[i]);
            iy[i] = Yp(y[i]);
        }
        g.setColor(c);
        g.fillPolygon(ix, iy, n);
    }

    public void drawText(Graphics g, Color c, String s, double x, double y, double fontsize) {
        // The font size is fontsize/10 model units in pixels; with unit 351, fontsize 0.5 gives
        // Lp(0.05) = 18.
        g.setFont(new Font("SansSerif", Font.BOLD, Lp(fontsize / 10)));
        g.setColor(c);
        g.drawString(s, Xp(x), Yp(y));
    }

    PerAdvanceLogWindow  perAdvanceLogWindow;
    /**
     * Built during field initialisation, with this panel passed in for drawing and timing.
     */
    PlanetarySystem ps = new PlanetarySystem(this);

    @Override
    public void paint(Graphics g) {
        Dimension dim = getSize();
        w = dim.width;
        h = dim.height;
        if (w > h) {
            // The integer division happens before scaling; for an 800-pixel height, (800−20)/2 =
            // 390, and 0.9·390 gives unit 351.
            unit = (int) (0.9 * ((h - 2 * m) / 2));
        } else {
            unit = (int) (0.9 * ((w - 2 * m) / 2));
        }
        g.setColor(background);
        g.fillRect(0, 0, dim.width, dim.height);
        g.setColor(Color.WHITE);
        // White square covering model coordinates −1.1 to 1.1 on both axes.
        g.fillRect(Xp(-1.1), Yp(1.1), Lp(2.2), Lp(2.2));
        ps.draw(g, ps.rotangle, ps.roll);
    }
}
