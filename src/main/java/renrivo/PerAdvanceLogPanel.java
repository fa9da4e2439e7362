/*
 * Plots two stacked graphs for one planet: how far its perihelion longitude has moved from its
 * starting value, and the slope of the advance line that the log keeps for each sample. reset
 * takes the first record of the planetary system's log as the reference. update turns each later
 * record into a time in years and an angle offset and appends it to a PerAdvanceLog. paint lays
 * out the two plot areas and then calls draw, which renders the axes, points, polylines and
 * captions. The per-planet constants chosen in the constructor fix the log size, the axis ranges
 * and the time after which a rate is shown, and every plot call works in normalized coordinates
 * that Xp, UYp, MYp and Lp map to pixels.
 */
package renrivo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Draw perihelion advance angle log in the region below.
 */

class PerAdvanceLogPanel extends JPanel{
	
	// data
	private final PerAdvanceLogWindow logwindow;
	/**
	 * Perihelion vector of log record 0; its longitude is the zero point for every plotted offset.
	 */
	private Vector3 iniPerihelion;
	private double iniPerhelionAng;
    private PerAdvanceLog advanceLog;	
    /**
     * Index of the next record in the system log still to be read; it starts at 1 because record 0
     * is the reference.
     */
    private int received;
    private final String pName;
    private final int logLen;
    /**
     * advYmax is the upper graph's y range for a 100-year span, Ymin..Ymax is the fixed band of
     * the lower graph, and leastTime is the number of years before any rate is reported.
     */
    private final double advYmax, Ymax, Ymin, leastTime;
    private double Yunit, Yzero;
    /**
     * First log entry of the slope curve; 0 means the leastTime threshold has not yet been passed.
     */
    private int imin;
    private boolean showDot;
    private DataRecord data;
    private double maxtime;
    
    public int planetNr;
	public double totalAdvance;
	public double perCentAdvance;
    
	public PerAdvanceLogPanel(PerAdvanceLogWindow logwindow, int pNr) {
		this.logwindow=logwindow;
		this.planetNr=pNr;
		setBorder(new EmptyBorder(5,5,5,5));
        setLayout(new BorderLayout());	
		setBackground(MainPanel.background);
		
		// Any other planetNr gets an empty name and zero for every constant.
		switch (planetNr) {
		case 1:
			pName = "Mercury";
			logLen=11000;
			advYmax=50;
			Ymax=42.984; Ymin=42.974;
			leastTime=2;
			break;
		case 2:
			pName = "Venus";
			logLen=17000;
			advYmax=10;
			Ymax=8.629; Ymin=8.619;
			leastTime=14.5;
			break;
		case 3:
			pName = "Earth";
			logLen=10000;
			advYmax=5;
			Ymax=3.843; Ymin=3.833;
			leastTime=12;
			break;
		case 4:
			pName = "Mars";
			logLen=5500;
			advYmax=1.5;
			Ymax=1.356; Ymin=1.346;
			leastTime=5;
			break;
		case 5:
			pName = "Jupiter";
			logLen=1000;
			advYmax=0.07;
			Ymax=0.0625; Ymin=0.0615;
			leastTime=50;
			break;
		case 6:
			pName = "Saturn";
			logLen=800;
			advYmax=0.015;
			Ymax=0.0141; Ymin=0.0131;
			leastTime=50;
			break;
		case 7:
			pName = "Uranus";
			logLen=500;
			advYmax=0.003;
			Ymax=0.00242; Ymin=0.00232;
			leastTime=600;
			break;
		case 8:
			pName = "Neptune";
			logLen=100;
			advYmax=0.001;
			Ymax=0.00097; Ymin=0.00057;
			leastTime=1000;
			break;
		default:
			pName = "";
			logLen=0;
			advYmax=0;
			Ymax=0; Ymin=0;
			leastTime=0;
		}		
        // Must run after the switch, because reset sizes the log from logLen.
        reset();
	}

	public void reset() {	
		advanceLog = new PerAdvanceLog(logLen);
		// Reading entry 0 requires the system log to hold at least one record before the panel is
		// built or reset.
		data = logwindow.ps.log.get(0);
		received=1;
		imin=0;
		iniPerihelion = new Vector3(data.perihelion);
		iniPerhelionAng = iniPerihelion.longitude();   // XY plane perihelion angle in radian
		totalAdvance = 0;
		perCentAdvance = 0;
	}

	public void update() {
		// Drains every record added since the last call, so repaints can be skipped without losing
		// samples.
		while (received<logwindow.ps.log.nInBuff()) {
			data = logwindow.ps.log.get(received);
			double t=data.time/PlanetarySystem.year;  // year unit
			
			// XY plane
			double perAng=(data.perihelion.longitude()-iniPerhelionAng)*3600;  // arcsec
			
			advanceLog.put(t,perAng);			
			received++;
		}
		// Fixed only once: for Mercury (leastTime 2) the first update whose newest sample is past
		// 2 years sets imin, and it stays there until reset.
		if ((advanceLog.get(advanceLog.lastEntry).time)>leastTime && imin==0) {
			imin=advanceLog.lastEntry;   // set initial entry for saving linear fit				
		}
		
		totalAdvance=advanceLog.get(advanceLog.lastEntry).dPerAng;

        perCentAdvance=advanceLog.get(advanceLog.lastEntry).advanceLine.m;
		// Repaints the whole frame as well as this panel.
		logwindow.repaint();
		repaint();
	}

    private void draw(Graphics g) {
    	int imax;
    	maxtime=advanceLog.get(advanceLog.lastEntry).time;
    	// Picks the x-axis span as the first step above the latest time, e.g. maxtime 150 gives
    	// imax 200, and anything from 2000 years up gives 10000.
    	if (maxtime<100) imax=100;
    	else if (maxtime<200) imax=200;
    	else if (maxtime<300) imax=300;
    	else if (maxtime<400) imax=400;
    	else if (maxtime<500) imax=500;
    	else if (maxtime<1000) imax=1000;
    	else if (maxtime<2000) imax=2000;
    	else imax=10000;
    	
    	// The upper y range grows with the time span, e.g. Mercury with imax 200 gives Yunit
    	// 50*200/100 = 100.
    	Yunit = advYmax*imax/100.0;
    	Yzero = 0;      	    	 
        showDot=planetNr!=1;
        // The switch decides whether dots are drawn: never for Mercury, for Venus to Jupiter only
        // while the span is short, and always for the other planets.
        switch (planetNr) {
        case 1:
            showDot=false;
        	break;
        case 2:
        	showDot=maxtime<100; break;
        case 3:
        	showDot=maxtime<200; break;
        case 4:
        	showDot=maxtime<400; break;
        case 5:
        	showDot=maxtime<2000; break;
        default:
        	showDot=true;
        }
        
    	uDrawAxes(g, imax);
    	mDrawAxes(g, imax);

    	drawPerihelionAngle(g, imax);
    }

	private void uDrawAxes(Graphics g, int imax) {
		NumberFormat nf0 = NumberFormat.getInstance(Locale.ENGLISH);   
		NumberFormat nf1 = NumberFormat.getInstance(Locale.ENGLISH);   
		NumberFormat nf2 = NumberFormat.getInstance(Locale.ENGLISH);				
		NumberFormat nf3 = NumberFormat.getInstance(Locale.ENGLISH);				
		NumberFormat nf4 = NumberFormat.getInstance(Locale.ENGLISH);				

        nf0.setMinimumFractionDigits(0);
        nf0.setMaximumFractionDigits(0);
 		nf1.setMinimumFractionDigits(1);
		nf1.setMaximumFractionDigits(1);
		nf2.setMinimumFractionDigits(2);
		nf2.setMaximumFractionDigits(2);
		nf3.setMinimumFractionDigits(3);
		nf3.setMaximumFractionDigits(3);
		nf4.setMinimumFractionDigits(4);
		nf4.setMaximumFractionDigits(4);
		
		NumberFormat nf;
		// Decimal places follow the y range, e.g. Mercury's advYmax 50 gives whole numbers and
		// Neptune's 0.001 gives four decimals.
		if (advYmax>10) nf=nf0;
		else if (advYmax>1) nf=nf1;
		else if (advYmax>0.1) nf=nf2;
		else if (advYmax>0.02) nf=nf3;
		else nf=nf4;
		
		double inc;
		double incr;
		double n;
		double corr=0.005;
		double corrx=-0.023;

		double max=imax;
				
		// X-axis
		uDrawLine(g, Color.black, 0,0, 1,0);
		uDrawText(g, Color.black, "year", 1.01,-0.015, 1.3);
		// Y-axis (arcsec)
		uDrawLine(g, Color.black, 0,0,    0,1);
		uDrawText(g, Color.black,      "arcsec", -0.02,1.035, 1.2);

		// Eleven ticks at tenths of the span, each labelled i*imax/10 years.
		inc=max/10.0;
		for (int i=0; i<11; i++) {
			uDrawLine(g, MainPanel.weakGray, i/10.0,0, i/10.0,1);				
			uDrawLine(g, Color.black,        i/10.0,-0.015, i/10.0,0.015);				
			uDrawText(g, Color.black, nf0.format(i*inc), i/10.0-corr,-0.08, 1.0);				
		}
		
		// horizontal grids
		for (int i=0; i<11; i++) {
			uDrawLine(g, MainPanel.weakGray, 0,i/10.0, 1,i/10.0);								
		}
		uDrawLine(g, Color.black, 0,Yzero/10, 1,Yzero/10);			
		
		// Labels run 0..Yunit in tenths, e.g. Yunit 100 gives 0, 10, ..., 100.
		incr=Yunit/10;
		n=10.0-Yzero;
		for (int i=0; i<=n; i++) 
			uDrawText(g, Color.black, nf.format(i*incr), corrx,(Yzero/10.0)+(double)i/10-0.015, 0.9);
		
		uDrawLine(g, Color.black, 0,0, 0,1);
		uDrawLine(g, Color.black, 0,1, 1,1);
		uDrawLine(g, Color.black, 1,0, 1,1);			
		uDrawLine(g, Color.black, 0,0, 1,0);
		
		// Labels below the axis number Yzero, which draw sets to 0, so this loop adds none.
		n=Yzero;
		for (int i=1; i<=n; i++) 
			uDrawText(g, Color.black, nf0.format(-i*incr), corrx,(Yzero/10.0)-(double)i/10-0.015, 0.9);
	}

	private void mDrawAxes(Graphics g, int imax) {
		NumberFormat nf0 = NumberFormat.getInstance(Locale.ENGLISH);   
		NumberFormat nf1 = NumberFormat.getInstance(Locale.ENGLISH);   
		NumberFormat nf2 = NumberFormat.getInstance(Locale.ENGLISH);				
		NumberFormat nf3 = NumberFormat.getInstance(Locale.ENGLISH);				
		NumberFormat nf4 = NumberFormat.getInstance(Locale.ENGLISH);				
		NumberFormat nf5= NumberFormat.getInstance(Locale.ENGLISH);				

        nf0.setMinimumFractionDigits(0);
        nf0.setMaximumFractionDigits(0);
 		nf1.setMinimumFractionDigits(1);
		nf1.setMaximumFractionDigits(1);
		nf2.setMinimumFractionDigits(2);
		nf2.setMaximumFractionDigits(2);
		nf3.setMinimumFractionDigits(3);
		nf3.setMaximumFractionDigits(3);
		nf4.setMinimumFractionDigits(4);
		nf4.setMaximumFractionDigits(4);
		nf5.setMinimumFractionDigits(5);
		nf5.setMaximumFractionDigits(5);
		
		NumberFormat nf;
		// Mercury's band 42.974..42.984 exceeds 1 and so gets three decimals, giving labels
		// 42.974, 42.975, ..., 42.984.
		if (Ymax>1) nf=nf3;
		else if (Ymax>0.01) nf=nf4;
		else nf=nf5;

		double inc;
		double incy;
		double corr=0.005;
		double corrx=-0.026;

		double max=imax;
		
		// X-axis
		mDrawLine(g, Color.black, 0,0, 1,0);
		mDrawText(g, Color.black, "year", 1.01,-0.015, 1.3);
		// Y-axis label (arcsec/century)
		mDrawText(g, Color.black,      "arcsec/century", -0.02,1.035, 1.1);

		inc=max/10.0;
		for (int i=0; i<11; i++) {
			mDrawLine(g, MainPanel.weakGray, i/10.0,0, i/10.0,1);				
			mDrawLine(g, Color.black, i/10.0,-0.015, i/10.0,0.015);				
			mDrawText(g, Color.black, nf0.format(i*inc), i/10.0-corr,-0.08, 1.0);				
		}
		
		// horizontal grids
		incy=(Ymax-Ymin)/10.0;
		for (int i=1; i<11; i++) {
			mDrawLine(g, MainPanel.weakGray, 0,i/10.0, 1,i/10.0);								
		}
		mDrawLine(g, Color.black, 0,0, 0,1);
		mDrawLine(g, Color.black, 0,1, 1,1);
		mDrawLine(g, Color.black, 1,0, 1,1);			
		mDrawLine(g, Color.black, 0,0, 1,0);
		for (int i=0; i<11; i++) 
			mDrawText(g, Color.black, nf.format(Ymin+i*incy), corrx,(double)i/10-0.015, 0.9);
	
	}
	
	private void drawPerihelionAngle(Graphics g, int imax) {
		String rateFormat="";
		double adv=0;

		double max=imax;
		
		// draw data points and a polyline
		double[] xAll = new double[advanceLog.lastEntry+1];
		double[] yAll = new double[advanceLog.lastEntry+1];

		for (int i=1; i<=advanceLog.lastEntry; i++) {  // i starts with 1, entry 0 is skipped
			xAll[i-1]=advanceLog.get(i).time/max;
			// Dividing by Yunit puts an offset equal to Yunit on the top grid line.
			yAll[i-1]=advanceLog.get(i).dPerAng/Yunit;
			if (showDot) uFillCircle(g, logwindow.ps.planet[1].col, xAll[i-1], yAll[i-1], 0.013);
		}
		uDrawPolyLine(g,logwindow.ps.planet[1].col, xAll, yAll, advanceLog.lastEntry);
		
		// format text
		String advanceText, rateText;       // advance arcsec  rate arcsec/cty
		String timeFormat, angleFormat;
		double time = advanceLog.get(advanceLog.lastEntry).time;
		// Fewer decimals as time grows, so the caption width stays roughly constant.
		if (time < 2) timeFormat = "%5.3f";
		else if (time < 10) timeFormat = "%5.2f";
		else if (time < 300) timeFormat = "%6.1f";
		else timeFormat = "%6.0f";
		double dAng = advanceLog.get(advanceLog.lastEntry).dPerAng;
		if (dAng < 1) angleFormat = "%6.4f\"";
		else if (dAng < 10) angleFormat = "%6.4f\"";
		else if (dAng < 100) angleFormat = "%6.3f\"";
		else if (dAng < 1000) angleFormat = "%6.2f\"";
		else angleFormat = "%6.1f\"";

		/* draw text on label */
		advanceText = String.format(Locale.ENGLISH, "Perihelion advance of "+pName+" at " + timeFormat + " year is "+angleFormat, time, dAng);
		
		if (advanceLog.get(advanceLog.lastEntry).time > leastTime) {
			// The slope is per year because time is in years, so times 100 gives a per-century
			// rate, e.g. m 0.43 gives 43.
			adv = advanceLog.get(advanceLog.lastEntry).advanceLine.m * 100.0;
			if (adv > 10) rateFormat = "%5.3f\" per century ";
			else if (adv > 1) rateFormat = "%5.3f\" per century";
			else if (adv > 0.003) rateFormat = "%6.4f\" per century";
			else rateFormat = "%7.5f\" per century";   
			
			rateText = String.format(Locale.ENGLISH, ", average rate of advance is "+ rateFormat, adv);
		}
		else rateText = "";
		
		uDrawText(g,logwindow.ps.planet[1].col,advanceText+rateText, 0.03, 1.015, 1.1);
		
		// draw slopes		
		double[] xRate = new double[advanceLog.lastEntry+1];
		double[] yRate = new double[advanceLog.lastEntry+1];
		// The slope curve waits until update has fixed imin.
		if (imin >0) {
			for (int i=imin; i<=advanceLog.lastEntry; i++) {
				xRate[i-imin]=advanceLog.get(i).time/max;
				// Maps the per-century rate into the Ymin..Ymax band, e.g. Mercury at 42.979 plots
				// at 0.5; values outside the band land outside 0..1.
				yRate[i-imin]=(advanceLog.get(i).advanceLine.m*100-Ymin)/(Ymax-Ymin);
				if (showDot) mFillCircle(g, logwindow.ps.planet[1].col, xRate[i-imin], yRate[i-imin], 0.013);
			}
			// Counts the entries from imin through lastEntry inclusive.
			mDrawPolyLine(g, logwindow.ps.planet[1].col, xRate, yRate, advanceLog.lastEntry+1-imin);
		}
		
		/* draw text on label */
		advanceText = String.format(Locale.ENGLISH, "Average rate of perihelion advance of "+pName);
		if (advanceLog.get(advanceLog.lastEntry).time > leastTime) { // after imin equivalently
			rateText = String.format(Locale.ENGLISH, " at " + timeFormat + " year is "+rateFormat, time, adv);
		}
		mDrawText(g, logwindow.ps.planet[1].col,  advanceText+rateText, 0.1, 1.015, 1.1);
			
	}
	
	// gfx utilities
	public int Xp(double x) {
		// x=0 maps to 2*m plus 0.025 of xUnit, leaving room for the y labels drawn at negative x.
		return (int) Math.round(2 * m + (x+0.025) * xUnit);  
	}
	public int UYp(double y) {
		// Flips y so that larger values are higher, with y=0 drawn 0.1 units above the bottom of
		// the upper area.
		return y1 + h - (int) Math.round((y+0.1) * uyUnit);  
	}
	public int MYp(double y) {
		// Same mapping as UYp, but anchored at the lower area's top y2.
		return y2 + h - (int) Math.round((y+0.1) * myUnit);  
	}
	/**
	 * Uses myUnit for sizes in both graphs; paint gives myUnit and uyUnit equal values.
	 */
	public int Lp(double l) {  // length 
		return (int) Math.round(l * myUnit);  
	}

	public void uFillCircle(Graphics g, Color c, double x, double y, double r) {
		g.setColor(c);
		g.fillOval(Xp(x)-Lp(r/2),UYp(y)-Lp(r/2),Lp(r),Lp(r));
	}
	public void mFillCircle(Graphics g, Color c, double x, double y, double r) {
		g.setColor(c);
		g.fillOval(Xp(x)-Lp(r/2),MYp(y)-Lp(r/2),Lp(r),Lp(r));
	}
	public void uDrawLine(Graphics g, Color c, double x1, double y1, double x2,double y2) {
		g.setColor(c);
		g.drawLine(Xp(x1), UYp(y1), Xp(x2), UYp(y2));
	}
	public void mDrawLine(Graphics g, Color c, double x1, double y1, double x2,double y2) {
		g.setColor(c);
		g.drawLine(Xp(x1), MYp(y1), Xp(x2), MYp(y2));
	}
	public void uDrawPolyLine(Graphics g, Color c, double[] x, double[] y, int n) {
		int[] ix = new int[n];
		int[] iy = new int[n];
		for (int i=0; i<n; i++) {
			ix[i]=Xp(x[i]); iy[i]=UYp(y[i]);
		}
		g.setColor(c);
		g.drawPolyline(ix, iy, n);
	}
	public void mDrawPolyLine(Graphics g, Color c, double[] x, double[] y, int n) {
		int[] ix = new int[n];
		int[] iy = new int[n];
		for (int i=0; i<n; i++) {
			ix[i]=Xp(x[i]); iy[i]=MYp(y[i]);
		}
		g.setColor(c);
		g.drawPolyline(ix, iy, n);
	}
	public void uDrawText(Graphics g, Color c, String s, double x, double y, double fontsize) {
		// Font size is also scaled through Lp, so the text grows with the panel height.
		g.setFont(new Font("SansSerif", Font.BOLD, Lp(fontsize/30))); // Labels
		g.setColor(c);
		g.drawString(s, Xp(x), UYp(y));
	};
	public void mDrawText(Graphics g, Color c, String s, double x, double y, double fontsize) {
		g.setFont(new Font("SansSerif", Font.BOLD, Lp(fontsize/30))); // Labels
		g.setColor(c);
		g.drawString(s, Xp(x), MYp(y));
	};

	
	/**
	 * The layout fields below are set by paint and read by every pixel helper, so drawing before
	 * the first paint would use zeros.
	 */
	private final int m = 15;               	 // frame margin	
	private int w, h;     	                 	 // width, height of ortho area
	private int x1, y1, x2, y2;     	         // ortho area position

    private double myUnit, uyUnit, xUnit;

	@Override
	public void paint(Graphics g) {
		// Skips all layout and drawing while the window is hidden.
		if (!logwindow.isVisible()) return;
		setBackground(MainPanel.background);
		Dimension dim = getSize();
		w = dim.width - 2 * m;                           // main view area
		// Two equal stacked areas separated by margins, e.g. a height of 1000 gives h = 955/2 =
		// 477 after integer division.
		h = (dim.height - 3 * m) / 2;

		x1 = m;
		y1 = m;
		x2 = m;
		y2 = 2 * m + h;
		
		// Scales normalized 0..1 to 95% of the inner width and 90% of the inner height, leaving
		// slack for labels.
		xUnit= (w -2 * m) * 0.95;
	    myUnit = 0.9 * (h - 2 * m) ;  // lower (rate) graph
	    uyUnit = 0.9 * (h - 2 * m) ;  // upper (advance) graph
		
	  // background 
		g.setColor(MainPanel.background);
		g.fillRect(0,0,dim.width,dim.height);
		g.setColor(Color.white);
		g.fillRect(x1,y1,w,h);
		g.fillRect(x2,y2,w,h);
		draw(g);
	}
}
