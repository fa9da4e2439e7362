/*
 * Builds the simulation's control panel and turns user input into settings on the shared MainPanel
 * and its planetary system (ps): planet choice, view range, rotation and tilt, run state, grid,
 * trace, speed and the log window. Listeners write those fields and then call updateData, which
 * reads time, positions and perihelion advance back from MainPanel and formats them into the text
 * fields. Buttons are told apart only by their current label text, so each label doubles as the
 * button's toggle state. Changing the planet ends in resetSS, which zeroes the time and calls
 * mainPanel.reset before the displays are refreshed.
 */
package renrivo;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

/**
 * The panel is the ActionListener for every button and the ItemListener for the view choice, while
 * the planet choice and both sliders reach planetChanged, angleChanged and rollChanged through
 * separate adapter objects.
 */
class Controls extends JPanel implements ActionListener, ItemListener
{
	MainPanel  mainPanel; 
	/**
	 * Indexed by planetNr, where 1 is Mercury and 8 is Neptune and 0 is the Sun; the surrounding
	 * spaces let planetChanged splice a name straight into label sentences.
	 */
	String pName[];
	Choice  planet  = null;
	Choice  viewran = null;
	JButton start   = null;
	JButton res     = null;
	JButton   trace = null;
	JButton   grid  = null; 
	JButton   viewAdvanceWin  = null;
	JButton   speed = null;
	//======================
	JLabel    planetText;
	JLabel    Lv;   // do Range 

	JLabel    T0;   // czas
	JLabel B0, B1; 
	JLabel S0;      // pozycja Slońca we FCG
	JLabel M0;      // Mercury position
	JLabel A0;      // precyzja Mercury    
	JTextField Sangle, Sroll, Stime;
	JTextField SunPos, SunVel;
	JTextField PlanetPos;
	JTextField Advance;       
	    
	TitledBorder   rollBorder;
	JSlider        rollSlider  = null; 
	TitledBorder   angleBorder; 
	JSlider        angleSlider = null;

	// fonts
	public Font font;
	public Font font1;
	public Font font2;
	//----------------------------------------------------------------
	static final double AU = 1.49597870691E11;
	//----------------------------------------------------------------
	public Controls(MainPanel mpPtr)  
	{
		super(); 
		mainPanel = mpPtr;
		setBackground(MainPanel.veryWeakGray);
		setBorder( BorderFactory.createLineBorder( Color.black, 2 ) ); 
		// 12 lines by 2 column
		setLayout(new GridLayout(12,2,10,10)); 
		//==========================================================
		font  = new Font("Arial",Font.BOLD,15);    
		font1 = new Font("Arial",Font.BOLD,17);
		font2 = new Font("Monospaced",Font.BOLD,17);
		// planet names for labels
		 pName = new String[9]; 
		   pName[0] = " Sun "; 
		   pName[1] = " Mercury "; 
		   pName[2] = " Venus ";  
		   pName[3] = " Earth "; 
		   pName[4] = " Mars "; 
		   pName[5] = " Jupiter "; 
		   pName[6] = " Saturn "; 
		   pName[7] = " Uranus "; 
		   pName[8] = " Neptune "; 
		//==================================================
		planetText  = new JLabel("Choose planet: ",SwingConstants.RIGHT);
		planetText.setFont(font); 
		planetText.setSize(50,20);
		add   (planetText);
		planet = new Choice();            //selecting planet
		//----------------------------------------------------------------
		planet.setFont(font); 
		planet.addItemListener(new PlanetSelectListener(this)); 
		planet.setFont(new Font("Monospaced",Font.BOLD,16)); // to get both names same length
		//----------------------------------------------------------------
		planet.setBackground(Color.white);        	        
		// Item index i becomes planetNr i+1 in planetChanged, so this order has to match pName and
		// the cases of that switch.
		planet.addItem("Mercury ");
		planet.addItem("Venus   ");
		planet.addItem("Earth   ");
		planet.addItem("Mars    ");
		planet.addItem("Jupiter ");
		planet.addItem("Saturn  ");
		planet.addItem("Uranus  ");
		planet.addItem("Neptune ");
		add   (planet);
		// A program-driven Choice.select does not send an ItemEvent, so nothing here runs
		// planetChanged and the Mercury settings must be set by hand.
		planet.select(0); 
		//--------------------------------------------        	
		Lv  = new JLabel("Choose view:",SwingConstants.RIGHT); Lv.setFont(font);
		add(Lv); 
		// Range
		viewran = new Choice();
		viewran.setFont(font); 
		viewran.addItem(" Sun closeup"); 
		viewran.addItem(" Mercury and Sun"); 

		viewran.addItemListener(this);  
		add(viewran);
		// For the same reason itemStateChanged does not run here; the next line sets the Mercury
		// view distance directly, the same 0.5 AU (half of AU) that planetChanged uses for
		// Mercury.
		viewran.select(1);
		mainPanel.maxDistance = 7.47989353455E10;
		     // Rotation angle
		add( Sangle = new JTextField(
		   "  Rotation angle in the ecliptic plane:    0\u00b0 " ) ); 
		   Sangle.setHorizontalAlignment(JTextField.LEFT);
	    Sangle.setFont(font); 
	    Sangle.setBackground(MainPanel.weakBlue);
	    Sangle.setForeground(Color.black);
	          
	    add( Sroll = new JTextField(
	         "  Tilt angle of the ecliptic plane:    0\u00b0",6 ) );   
	    Sroll.setHorizontalAlignment(JTextField.LEFT);
	    Sroll.setFont    (font); 
	    Sroll.setBackground(MainPanel.weakBlue);
	    Sroll.setForeground(Color.black); 
	    //     == 
	    angleBorder  = new TitledBorder(""); // Rotation angle    
	    // Rotation runs from -90 to 90 degrees and snaps to the 2-degree minor ticks, so
	    // angleChanged sees only even values.
	    angleSlider  = new JSlider(-90,90,0);
	    angleSlider.setMinorTickSpacing(2);
	    angleSlider.setMajorTickSpacing(15); 
	    angleSlider.setBackground(MainPanel.weakBlue);
	    angleSlider.setForeground(Color.black);
	    angleSlider.setPaintTicks(true);
	    angleSlider.setSnapToTicks(true);
	    angleSlider.setBorder(angleBorder);
	    angleSlider.addChangeListener(new AngleChangeAdapter(this)); 
	    add(angleSlider);
	    //=============
	    rollBorder  = new TitledBorder(""); // Tilt angle    
	    // Tilt runs from 0 to 90 degrees in 1-degree steps with no snapping.
	    rollSlider  = new JSlider(0,90,0);
	    rollSlider.setMinorTickSpacing(1);
	    rollSlider.setMajorTickSpacing(15); 
	    rollSlider.setBackground(MainPanel.weakBlue);
	    rollSlider.setForeground(Color.black);
	    rollSlider.setPaintTicks(true);
	    rollSlider.setSnapToTicks(false);
	    rollSlider.setBorder(rollBorder);
	    rollSlider.addChangeListener( new RollChangeAdapter ( this )  ); 
	    add(rollSlider);
	    //==============================
	    //    
	    start  = new JButton("   Start    "); start.addActionListener(this); 
	    start.setFont(font);
	    add(start);
	    //   
	    res = new JButton("   Reset    "); 
	    res.addActionListener(this);
	    res.setFont(font); 
	    add(res);
	    // 
	    trace = new JButton(" Trace off  "); 
	    trace.addActionListener(this);
	    trace.setFont(font); 
	    add(trace);
	    //   
	    grid = new JButton("  Grid off  "); 
	    grid.addActionListener(this);
	    grid.setFont(font);
	    add  (grid);
	    
	    //   
	    viewAdvanceWin = new JButton(" View Perihelion advance log window ");
	    viewAdvanceWin.addActionListener(this); // Show perhelion advance log window 
	    viewAdvanceWin.setFont(font);
	    add  (viewAdvanceWin);
	    
	    //
	    speed = new JButton("     Slow motion          "); 
	    speed.addActionListener(this);
	    speed.setFont(font); 
	    add(speed);
	    //------------------------------------------------------------------
	    //   
	    T0 = new JLabel(    "                                       " + 
		  "Time since January 1, 2000, 11:59 UTC : ", SwingConstants.RIGHT );
	    T0.setForeground(Color.black);
	    T0.setFont(font);
	    add(T0);
	    add(Stime = new JTextField("0 seconds",15)); // 
	    Stime.setHorizontalAlignment(JTextField.RIGHT);
	    Stime.setForeground(Color.black);   
	    //
	    B0 = new JLabel(" Positions in radius [r], ecliptic",SwingConstants.RIGHT);  
	    B0.setForeground(Color.black);
	    B0.setFont(font1);
	    B0.setHorizontalAlignment(JTextField.RIGHT);
	    add(B0);
	    //   
	    B1 = new JLabel("longitude [long] and ecliptic latitude [lat] "
		             ,SwingConstants.LEFT); 
	    B1.setForeground(Color.black);              
	    B1.setFont(font1);
	    B1.setHorizontalAlignment(JTextField.LEFT);
	    add(B1);       
	    //--------------------------------------------------------------------------
	    // SUN
	    //   
	    S0 = new JLabel("Position of the Sun in the CG frame:",SwingConstants.RIGHT);  
	    S0.setForeground(MainPanel.SunColor);
	    S0.setFont(font);
	    add(S0); 
	    add(SunPos = new JTextField(" ",6));   
	    SunPos.setHorizontalAlignment(JTextField.RIGHT);  
	    SunPos.setForeground(MainPanel.SunColor);
	    //----------------------------------------------------------------
	    // Planets
	    //
	    M0 = new JLabel("Position of Mercury in the CG frame:",SwingConstants.RIGHT);  
	    M0.setForeground(MainPanel.MercuryColor);
	    M0.setFont(font); 
	    add(M0); 
	    add(PlanetPos = new JTextField(" ",6));   
	    PlanetPos.setHorizontalAlignment(JTextField.RIGHT);   
	    PlanetPos.setForeground(MainPanel.MercuryColor);
	    //------------------------------------------------
	    A0 = new JLabel("Perihelion advance of Mercury :",SwingConstants.RIGHT);
	    A0.setForeground(MainPanel.MercuryColor);
	    A0.setFont(font); 
	    add(A0); 
	    add(Advance = new JTextField(" ",6));   
	    Advance.setHorizontalAlignment(JTextField.RIGHT); 
	    Advance.setForeground(MainPanel.MercuryColor); 
	    //------------------------------------------------
	}
	//----------------------------------------------------------------
	// teraz public void metody
	//----------------------------------------------------------------
	public void setFonts(int s0, int s1)  
	{
		font  = new Font("Arial",Font.BOLD,s0);    
		font1 = new Font("Arial",Font.BOLD,s1);
		font2 = new Font("Monospaced",Font.BOLD,s1);
		// 
		Lv.setFont(font);
		planet.setFont(font); 
		viewran.setFont(font);
		Sangle.setFont(font);
		Sroll.setFont(font);
		start.setFont(font); 
		res.setFont(font);
		trace.setFont(font);
		grid.setFont(font); 
		viewAdvanceWin.setFont(font);
		speed.setFont(font);
		T0.setFont(font); 
		B0.setFont(font1);
		B1.setFont(font1);
		S0.setFont(font);
		planetText.setFont(font);
		M0.setFont(font);
		A0.setFont(font);
		updateData();
	}
	//----------------------------------------------------------------
	public void updateData()
	{
		String str;       
		double  r, ra,
		        inc;
		        Vector3 x;
		
		// Divides seconds by the seconds per year and per day of PlanetarySystem. For
		// example, 31558149.764 s shows as 1.00000 years, 365.256 days.
		str = String.format(Locale.ENGLISH,
				"%10.5f years,  %9.3f days  ",
		    mainPanel.secs/PlanetarySystem.year, mainPanel.secs/PlanetarySystem.day );
		   Stime.setFont(font2);
		   Stime.setText(str);
		   //------------------------------------------------------------------------------        
		   r = mainPanel.ps.P[0].mag()/1000.0; // distance from barycentre
		   ra = mainPanel.ps.P[0].longitude();            
		   inc = mainPanel.ps.P[0].latitude(); // in degree
		   // Latitudes within 0.0001 degrees of zero are forced to exactly 0, so the %7.3f field
		   // shows 0.000 rather than -0.000 or flickering tiny values.
		   if ( (inc<0.0001)&&(inc>-0.0001) ) inc = 0; 
		   
		   str = String.format(Locale.ENGLISH,
				   " r: %7.0f km, long: %5.1f\u00b0, lat:%7.3f\u00b0 ",
				           r, ra, inc);
		   SunPos.setFont(font2);
		   SunPos.setText(str);
		   //------------------------------------------------------------------------------        
		   x = mainPanel.ps.P[1].sub(mainPanel.ps.P[0]); // vector from Sun to planet
		   // Dividing by AU gives the distance in astronomical units, printed with four decimals.
		   r = x.mag()/AU; // in AU
		   ra = x.longitude();            
		   inc = x.latitude(); // in degree
		   if ( (inc<0.0001)&&(inc>-0.0001) ) inc = 0; 
		   
		   str = String.format(Locale.ENGLISH,
				   " r: %6.4f AU, long: %5.1f\u00b0, lat:%7.3f\u00b0 ",
		    r, ra, inc);
		   PlanetPos.setFont(font2);
		   PlanetPos.setText(str);
		   //------------------------------------------------------------------------------        
		   double totAdv = 0;
		   double avrAdv = 0;
		   String str1;
		   String str2;
		   // P is taken here as the orbital period in seconds. After 1.8 periods the total advance
		   // is read and clamped to at least zero, but the else branch below zeroes it again until
		   // 2.5 periods have passed; with P = 100 days, at 200 days both readouts still show 0,
		   // and from just over 250 days both are shown.
		   if (mainPanel.secs > 1.8 * mainPanel.ps.planet[1].P) // at least 1.8 orbital periods simulated
		   {
			   totAdv = mainPanel.perAdvanceLogWindow.logpanel.totalAdvance; 
			   if (totAdv < 0) totAdv = 0;
		   
		   }
		   if (mainPanel.secs > 2.5 * mainPanel.ps.planet[1].P) // at least 2.5 orbital periods simulated
		   {
			   avrAdv = mainPanel.perAdvanceLogWindow.logpanel.perCentAdvance;
		   }
		   else
		   {
			   totAdv = 0;
			   avrAdv = 0;
		   }
		   
		   // The number of decimals depends on the size of the total, so the field keeps a similar
		   // width: below 10 four decimals, below 100 three, below 1000 two, otherwise one;
		   // 123.456 prints as 123.46".
		   if (totAdv < 1.0)  str1 = "%6.4f\"";
			    else { if (totAdv < 10.0) str1 = "%6.4f\"";
			           else { if (totAdv < 100.0) str1 = "%6.3f\"";
			                  else { if (totAdv < 1000.0) str1 = "%6.2f\"";
			                         else str1 = "%6.1f\"";}                         
			    } }
		   
		   // The average is multiplied by 100 for the per-century figure: above 1 it gets three
		   // decimals, above 0.003 four, otherwise five. For example, avrAdv 0.43 gives
		   // 43.000"/century.
		   if (avrAdv * 100.0 > 10.0) str2 = "%5.3f\"/century ";
			    else { if (avrAdv * 100.0 > 1.0) str2 = "%5.3f\"/century ";
			           else { if (avrAdv * 100.0 > 0.003) str2 = "%6.4f\"/century ";
			                  else str2 = "%7.5f\"/century ";                         
			               } } 
		   
		   // Both formats are joined into one pattern; Locale.ENGLISH keeps a dot as the decimal
		   // separator on any system locale.
		   str = String.format(Locale.ENGLISH, str1 + ", average rate: " + str2, 
				      totAdv, avrAdv * 100);
		   Advance.setFont(font2);
		   Advance.setText(str);
		   
		   
		   // to automatically stop after 10000 years
		   if (mainPanel.secs/PlanetarySystem.year > 10000)
		   {
			   mainPanel.isRunning = false;
			   start.setText("   Resume   "); 
		   }
		   
	}
	//----------------------------------------------------------------
	 public void planetChanged(ItemEvent ev)  
	 {
		//----------------------------------------------------------------
		// zmiana wybranej planety
		int ch;
  
		   if(mainPanel.perAdvanceLogWindow.isVisible()) 
		   {
			   mainPanel.perAdvanceLogWindow.setVisible(false); 
			   viewAdvanceWin.setText(" View Perihelion advance log window ");
		   }
		   
		   ch = planet.getSelectedIndex(); 
		   // For example, choosing Earth (index 2) gives planetNr 3, which selects case 3 and
		   // pName[3].
		   mainPanel.ps.planetNr  = ch + 1;
		   switch ( mainPanel.ps.planetNr) 
		   {
		     case 1: // Mercury
		       // The view distances work out as whole or half multiples of AU: 0.5 for Mercury,
		       // 0.8 Venus, 1.5 Earth, 2 Mars, 6 Jupiter, 10 Saturn, 25 Uranus and 32 Neptune; dT
		       // grows with the planet's distance.
		       mainPanel.maxDistance = 7.47989353455E10;
		       mainPanel.ps.dT = 5.0;
		       // Removing and re-inserting index 1 renames the second view entry and needs at
		       // least two items. If that entry was selected, Choice moves the selection to item
		       // 0, which resetSS undoes by selecting index 1 again.
		       viewran.remove(1); // odświeżamy - jaki to Sun?
		       viewran.insert(" Mercury and Sun", 1);
		       M0.setForeground(MainPanel.MercuryColor);
		       PlanetPos.setForeground(MainPanel.MercuryColor);
		       A0.setForeground(MainPanel.MercuryColor);
		       Advance.setForeground(MainPanel.MercuryColor);
		       break;
		     case 2:  // Venus
		       mainPanel.maxDistance = 1.196782965528E11;
		       mainPanel.ps.dT = 12.0;
		       viewran.remove(1);
		       viewran.insert(" Venus and Sun", 1);
		       M0.setForeground(MainPanel.VenusColor);
		       PlanetPos.setForeground(MainPanel.VenusColor);
		       A0.setForeground(MainPanel.VenusColor);
		       Advance.setForeground(MainPanel.VenusColor);
		       break;
		     case 3: // Earth
		       mainPanel.maxDistance = 2.243968060365E11;
		       mainPanel.ps.dT = 20.0; 
		       viewran.remove(1);
		       viewran.insert(" Earth and Sun", 1);
		       M0.setForeground(MainPanel.EarthColor);
		       PlanetPos.setForeground(MainPanel.EarthColor);
		       A0.setForeground(MainPanel.EarthColor);
		       Advance.setForeground(MainPanel.EarthColor);
		       break;
		     case 4:  // Mars
		       mainPanel.maxDistance = 2.99195741382E11;
		       mainPanel.ps.dT = 40.0; 
		       viewran.remove( 1
		         ); // odświeżamy - jaki to Sun?
		       viewran.insert(" Mars and Sun", 1);
		       M0.setForeground(MainPanel.MarsColor);
		       PlanetPos.setForeground(MainPanel.MarsColor);
		       A0.setForeground(MainPanel.MarsColor);
		       Advance.setForeground(MainPanel.MarsColor);
		       break;
		     case 5: // Jupiter
		       mainPanel.maxDistance = 8.97587224146E11;
		       mainPanel.ps.dT = 240.0; 
		       viewran.remove(1); // odświeżamy - jaki to Sun?
		       viewran.insert(" Jupiter and Sun", 1);
		       M0.setForeground(MainPanel.JupiterColor);
		       PlanetPos.setForeground(MainPanel.JupiterColor);
		       A0.setForeground(MainPanel.JupiterColor);
		       Advance.setForeground(MainPanel.JupiterColor);
		       break;
		     case 6: // Saturn
		       mainPanel.maxDistance = 1.49597870691E12;
		       mainPanel.ps.dT = 610.0;
		       viewran.remove( 1 ); // odświeżamy - jaki to Sun?
		       viewran.insert(" Saturn and Sun", 1);
		       M0.setForeground(MainPanel.SaturnColor);
		       PlanetPos.setForeground(MainPanel.SaturnColor);
		       A0.setForeground(MainPanel.SaturnColor);
		       Advance.setForeground(MainPanel.SaturnColor);
		       break;
		     case 7: // Uranus
		       mainPanel.maxDistance = 3.739946767275E12;
		       mainPanel.ps.dT = 1700.0;
		       viewran.remove( 1 ); // odświeżamy - jaki to Sun?
		       viewran.insert(" Uranus and Sun", 1);
		       M0.setForeground(MainPanel.UranusColor);
		       PlanetPos.setForeground(MainPanel.UranusColor);
		       A0.setForeground(MainPanel.UranusColor);
		       Advance.setForeground(MainPanel.UranusColor);
		       break;
		     case 8:    // Neptune
		       mainPanel.maxDistance = 4.787131862112E12;
		       mainPanel.ps.dT = 3400.0;
		       viewran.remove( 1 ); 
		       viewran.insert(
		         " Neptune and Sun", 1);
		       M0.setForeground(MainPanel.NeptuneColor);
		       PlanetPos.setForeground(MainPanel.NeptuneColor);
		       A0.setForeground(MainPanel.NeptuneColor);
		       Advance.setForeground(MainPanel.NeptuneColor);	         
		   }
		   //-----------------------------------------------------------------------------
		   M0.setText("Position of"+pName[mainPanel.ps.planetNr]+"in the solar frame:");    
		   A0.setText("Perihelion advance of" + pName[mainPanel.ps.planetNr]+ ":"); 

		   //----------------------------------------------------------------        
		   viewran.repaint();
		   
		   resetSS();
		   mainPanel.repaint();
		 }
	//----------------------------------------------------------------
	// view range
	public void itemStateChanged(ItemEvent ev)
	{
		//--------------------------------------------------------------------- 
		   mainPanel.chosenRange = viewran.getSelectedIndex();
		   switch (mainPanel.chosenRange)  
		   {
		     case 0: 
		       mainPanel.ps.displaySun = true;
		       break;
		     case 1: 
		       mainPanel.ps.displaySun = false;
		   }
		   updateData();
		   this.repaint();
	}   
	 //----------------------------------------------------------------

	 public void actionPerformed(ActionEvent ev)
	 {
		 //----------------------------------------------------------------
		 // buttons
		 String label = ev.getActionCommand();
		 mainPanel.perAdvanceLogWindow.setVisible(false); 
		 viewAdvanceWin.setText(" View Perihelion advance log window ");
		 switch (label)
		 {
		 case "   Start    ":
			 mainPanel.isRunning = true;
			 start.setText("   Pause    "); 
			 updateData();
			 break;
		 case "   Resume   ":
			 mainPanel.isRunning = true;
			 start.setText("   Pause    "); 
			 break;
		 case "   Reset    ":
			 resetSS();
			 break;
		 case "   Pause    ":
			 mainPanel.isRunning = false;
			 start.setText("   Resume   ");
			 updateData();
			 break;
		 case "  Grid off  ":
			 mainPanel.showGrid = false;
			 grid.setText("  Grid on   "); 
			 break;   
		 case "  Grid on   ":
			 mainPanel.showGrid = true;
			 grid.setText("  Grid off  "); 
			 break;
		 case " Trace off  ":
			 mainPanel.traceIsOn = false;
			 trace.setText(" Trace on   "); 
			 break;   
		 case " Trace on   ":
			 mainPanel.traceIsOn = true;
			 trace.setText(" Trace off  "); 
			 break;
		 case " View Perihelion advance log window ":
			 mainPanel.perAdvanceLogWindow.setVisible(true);
			 viewAdvanceWin.setText(" Hide Perihelion advance log window ");
			 break;
		 case " Hide Perihelion advance log window ":
			 mainPanel.perAdvanceLogWindow.setVisible(false);
			 viewAdvanceWin.setText(" View Perihelion advance log window ");
			 break;
		 // Toggles displayPeriod between 5 and 10000; resetSS restores 10000 together with the
		 // Slow motion label, so the text and the value stay paired.
		 case "     Slow motion          ":
			 speed.setText("     Full speed           "); 
			 mainPanel.displayPeriod = 5; 
			 break;
		 case "     Full speed           ":
			 speed.setText("     Slow motion          "); 
			 mainPanel.displayPeriod = 10000;
		 }
		 this.repaint();
	 }
	 //----------------------------------------------------------------
	 public void resetSS()
	 {
		 //--------------------------------------------------------------------- 
		 viewAdvanceWin.setText(" View Perihelion advance log window ");
		 mainPanel.isRunning = false;
		 start.setText("   Start    "); 
		 mainPanel.ps.displaySun = false;
		 mainPanel.secs = 0.0;
		 viewran.select(1); 
		 mainPanel.displayPeriod = 10000;
		 speed.setText("     Slow motion          ");  
		 mainPanel.reset();
		 updateData();
	 }
	 //----------------------------------------------------------------
	 public void setAdvanceWinInvisible()
	 {
		 if (" Hide Perihelion advance log window ".equals (viewAdvanceWin.getText()))
		  viewAdvanceWin.setText(" View Perihelion advance log window ");
	 }
	 //----------------------------------------------------------------
	 public void angleChanged( ChangeEvent ev ) 
	 {
		 int dangle;
		 String str;
		 // angle
		 dangle = angleSlider.getValue();          
		 str = String.format( 
				  "  Rotation angle in the ecliptic plane: %4d\u00b0 ", 
		  dangle  );
		 Sangle.setText(str); 
		 mainPanel.ps.rotangle = -dangle;
		 angleSlider.repaint(); 
		 updateData();
		 this.repaint();
	 }
	 //----------------------------------------------------------------      	
	 public void rollChanged( ChangeEvent ev ) 
	 {
		 int droll;
		 String str;
		 // roll
		 droll = rollSlider.getValue();
		 str = String.format(
				  "  Tilt angle of the ecliptic plane: %4d\u00b0",droll);
		 Sroll.setText(str); 
		 mainPanel.ps.roll =  droll;     
		 rollSlider.repaint(); 
		 updateData(); 
		 this.repaint();      
	 }
	 //----------------------------------------------------------------

	public void stop() 
	{
		mainPanel.perAdvanceLogWindow.setVisible(false);
		viewAdvanceWin.setText(" View Perihelion advance log window ");
		mainPanel.isRunning = false;
		start.setText("   Start    "); 
		updateData();
		this.repaint();
	}
	public void pause() 
	{
		mainPanel.perAdvanceLogWindow.setVisible(false);
		viewAdvanceWin.setText(" View Perihelion advance log window ");
		mainPanel.isRunning = false;
		start.setText("   Resume   ");
		updateData();
		this.repaint();
	}
}
