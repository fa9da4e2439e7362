/*
 * Simulates the Sun and one chosen planet as a two-body system in the frame of their common centre
 * of gravity (CG). It steps positions and velocities by a fixed time step, using an acceleration
 * that adds relativistic correction terms to Newtonian gravity. reset builds both bodies from the
 * orbital elements picked by planetNr, moves them into the CG frame and computes the first
 * accelerations, so it must run before update, which consumes the accelerations left by the
 * previous step. Each update also watches the planet's distance from the Sun near the expected
 * perihelion and aphelion longitudes, records each detected pair and the orbital time in the
 * DataLog, and feeds sampled positions to the Trace trails that draw renders through MainPanel.
 */
package renrivo;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Locale;

public class PlanetarySystem 
{
	
//------------------------------------------	
// Universal constants
//------------------------------------------

	double dT;
	int planetNr = 1;	// 1=Mercury, 2=Venus, ... , 8=Neptune
	public static final double G = 6.674128E-11;		// Glob Grav const Nm^2/kg^2
	public static final double Ms = 1.98847E30;			// Sun mass kg
	public static final double Rsun = 6.9551E8;			// Sun radius m
	public static final double day = 86400; 			// seconds per day
	public static final double year = 3.1558149764E07;	// seconds per sidereal year
	public static final double AU = 149597870691.0;		// m astronomical unit
	public static final double c = 2.99792458E8;		// speed of light m/s

	/**
	 * Index 0 is always the Sun and index 1 the selected planet; every per-body array below is
	 * sized by this count.
	 */
	private final int nrPlanets = 2;
	public MainPanel mainpanel;
	public DataLog log;
	public Planet planet[];
	/**
	 * Starting positions and velocities relative to the CG, and the CG position R and velocity Vr
	 * they are measured from.
	 */
	private Vector3 P0[], V0[], R, Vr;
	/**
	 * Current CG-frame state of each body; A holds the acceleration for the next step and must be
	 * filled before update runs.
	 */
	public Vector3 P[], V[], A[];
	public Vector3 initPerihelion, initAphelion;
	/**
	 * perihelion and aphelion are Sun-relative vectors in the orbital plane, which is what gets
	 * logged; perCG and aphCG are the same points in the CG frame, drifted along with the Sun each
	 * step.
	 */
	public Vector3 perihelion, aphelion, perCG, aphCG;
	public double roll = 0, rotangle = 0;

	// Fields for Trace
	private int updatesPerCycle;
	/**
	 * updatePeriod is the number of steps skipped between trail points of each body, and
	 * traceCounter counts down to the next one.
	 */
	private long updatePeriod[], traceCounter[];
	Trace trace[];
	
	// Parameters for General Relativistic peri-aphelion advance
	private double angle, perIniAngle, aphIniAngle, deltaPer, deltaAph;
	/**
	 * inPCycle and inACycle mean a search is running; perDetected and apDetected alternate so that
	 * only one apsis is searched at a time, and reset starts with apDetected true so the
	 * perihelion is looked for first.
	 */
	private boolean inPCycle, inACycle, perDetected, apDetected; 
	private double r, prevR;
	private Vector3 prevCG;
	/**
	 * da starts as the predicted angle swept per step and is overwritten in update with the
	 * measured one; dr_max is the radius change expected over one step near perihelion.
	 */
	private double prevAngle, detAng, da, dr, dr_max;
	private Vector3 pos[];

	/**
	 * prevTime is the time of the previous perihelion and lastIndex counts perihelia detected
	 * since reset.
	 */
	private double orbitalTime, prevTime;
	private int lastIndex;
	boolean displaySun;
	
	public PlanetarySystem(MainPanel mp)
	{
		mainpanel = mp;
		// dT is set before reset because reset derives the trace spacing and the detection step
		// from it.
		dT = 5;
		reset();
	}

	/**
	 * Angle swept in one step: the planet's Vp times dT divided by its Dp, a speed times time over
	 * a distance, so in radians.
	 */
	private double dAngle(int pNr)
	{
		return planet[pNr].Vp*dT/planet[pNr].Dp;
	}
	
	/**
	 * Radius change of the conic r = a(1-e²)/(1+e·cos θ) between θ = da/2 and θ = 3da/2, which is
	 * the growth in distance over the step just after perihelion; positive for e > 0 because the
	 * cosine falls.
	 */
	private double dRmax(int pNr)
	{
		double k = planet[pNr].a*(1 - planet[pNr].e*planet[pNr].e);
		double r1 = k/(1 + planet[pNr].e*Math.cos(da/2));
		double r2 = k/(1 + planet[pNr].e*Math.cos(3*da/2));
		return (r2 - r1);
	}
	
	/**
	 * Rebuilds the whole system for the current planetNr; the drawing and log window objects are
	 * replaced, so anything holding the old ones sees stale data.
	 */
	public void reset()
	{
		initPerihelion = new Vector3();
		perihelion = new Vector3();
		aphelion = new Vector3();
		perCG = new Vector3();
		aphCG = new Vector3();
		prevCG = new Vector3();
		pos = new Vector3[nrPlanets];
		displaySun = false;
		planet = new Planet[nrPlanets];
		planet[0] = new Planet(this, MainPanel.SunColor, Ms, 0, 0, 0, 0, 0, 0, 0);
		inPCycle = false; inACycle = false; prevTime = 0; lastIndex = 0;

		switch(planetNr){
		case 1: {
			// Mercury
			planet[1] = new Planet(this, MainPanel.MercuryColor, 
				3.301132E23,						// kg
				7.6005316224E6,						// s
				57909082898.0,						// m
				0.2056317526,						// ece
				7.00498625,							// In
				252.25090552,						// m0
				48.33089307,						// An
				77.45611905);						// Lp
			// The search window opens slightly before the expected perihelion longitude so it is
			// already running when the planet gets there; the aphelion window lies 180 degrees
			// further on.
			deltaPer = -0.003; 	deltaAph = -0.002; 	// detection start offsets
			initPerihelion.setSpher(46001150227.8688,77.45574721836705, 0);
			perIniAngle = initPerihelion.longitude() + deltaPer;
			aphIniAngle = perIniAngle + 180;
			break;
			}
			
		case 2: {	// Venus
			planet[1] = new Planet(this, MainPanel.VenusColor, 
				4.867453E24, 						// kg
				1.9414218240000002E07,				// s
				108208600890.0,						// m
				.0067718819,						// ece
				3.39466189,							// In
				181.97980085,						// m0
				76.67992021, 						// An
				131.56370683);						// Lp 
			deltaPer = -0.003; deltaAph = -0.002; 	// detection start offsets
			initPerihelion.setSpher(107476252244.54608, 131.57441816191238, 0);
			perIniAngle = initPerihelion.longitude() + deltaPer;
			aphIniAngle = perIniAngle + 180;
			break;
			}
		case 3: {	// Earth
			planet[1] = new Planet(this, MainPanel.EarthColor, 
				6.045809E24,						// kg
				31558149.7635456,					// s
				149598022960.0,						// m
				0.0167086171,						// ece
				0.00,								// In
				100.46645683,						// m0
				0.0,								// An
				102.93734811);						// Lp
			deltaPer = -0.003; deltaAph = -0.002; 	// detection start offsets
			initPerihelion.setSpher(147098880823.14902,102.94439678452805, 0);
			perIniAngle = initPerihelion.longitude() + deltaPer;
			aphIniAngle = perIniAngle + 180;
			break;
			}
		case 4: {	// Mars
			planet[1] = new Planet(this, MainPanel.MarsColor, 
				6.417094E23,						// kg
				5.9355210239999995E07,				// s
				227939185180.0,						// m
				0.0934006199,						// ece
				1.84972648,							// In
				355.43299958,						// m0
				49.55809338, 						// An
				336.06023393);						// Lp 
			deltaPer = -0.003; deltaAph = -0.002; 	// detection start offsets
			initPerihelion.setSpher(206649713754.91165, 336.061670227083, 0);
			perIniAngle = initPerihelion.longitude() + deltaPer;
			aphIniAngle = perIniAngle + 180;
			// Only Mars needs this wrap, since 336.06 plus 180 passes 360; every other case stays
			// below it.
			if (aphIniAngle > 360) aphIniAngle -= 360;
			break;
			}
		case 5: {	// Jupiter
			planet[1] = new Planet(this, MainPanel.JupiterColor, 
				1.898575E27,						// kg
				374335689.6,						// s
				778298362190.0,						// m
				0.0484948797,						// ece
				1.30326677,							// In
				34.35151874,						// m0
				100.4644084,						// An 
				14.33132397);						// Lp
			deltaPer = -0.003; deltaAph = -0.002; 	// detection start offsets
			initPerihelion.setSpher(741261863820.3987, 14.333745766001659, 0);
			perIniAngle = initPerihelion.longitude() + deltaPer;
			aphIniAngle = perIniAngle + 180;
			break;
			}
		case 6: {	// Saturn
			planet[1] = new Planet(this, MainPanel.SaturnColor, 
				5.684754E26,						// kg
				929596608,							// s
				1429394069780.0,					// m
				0.0555085865,						// ece
				2.48887811,							// In
				50.0774443,							// m0
				113.66550444, 						// An
				93.05674441);						// Lp
			deltaPer = -0.003; deltaAph = -0.002; 	// detection start offsets
			initPerihelion.setSpher(1350434177782.3518, 93.05829124778764, 0);
			perIniAngle = initPerihelion.longitude() + deltaPer;
			aphIniAngle = perIniAngle + 180;
			break;
			}
		case 7: {	// Uranus
			planet[1] = new Planet(this, MainPanel.UranusColor, 
				8.68216E25,							// kg
				2651218560.0,						// s
				2875038609010.0,					// m
				0.0462958986,						// ece
				0.77319617,							// In
				314.05500511,						// m0
				74.00594768, 						// An
				173.00515919);						// Lp
			deltaPer = -0.003; deltaAph = -0.002; 	// detection start offsets
			initPerihelion.setSpher(2742058693020.141, 173.00328592748122, 0);
			perIniAngle = initPerihelion.longitude() + deltaPer;
			aphIniAngle = perIniAngle + 180;
			break;
			}
		case 8: {	// Neptune
			planet[1] = new Planet(this, MainPanel.NeptuneColor, 
				1.024338E26,						// kg
				5200329600.0,						// s
				4504449761620.0,					// m
				0.0089880948,						// ece 
				1.76995221,							// In
				304.34866548,						// m0
				131.78405718, 						// An
				48.12369043);						// Lp
			deltaPer = -0.001; deltaAph = -0.001; 	// detection start offsets
			initPerihelion.setSpher(4464184564573.233, 48.12037011685447, 0);
			perIniAngle = initPerihelion.longitude() + deltaPer;
			aphIniAngle = perIniAngle + 180;
			break;
			}		
		}
		
		// Set up log display
		switch(planetNr){
		// The DataLog argument differs per planet and gets larger for shorter orbital periods.
		case 1: log = new DataLog(55000); break; 	// Mercury
		case 2: log = new DataLog(20500); break; 	// Venus
		case 3: log = new DataLog(13000); break; 	// Earth
		case 4: log = new DataLog(7000); break; 	// Mars
		case 5: log = new DataLog(1125); break; 	// Jupiter
		case 6: log = new DataLog(450); break; 		// Saturn
		case 7: log = new DataLog(175); break; 		// Uranus
		case 8: log = new DataLog(100); break;		// Neptune
		}
		
		// Set up trace display
		updatesPerCycle = 1000;
		updatePeriod = new long[nrPlanets];
		traceCounter = new long[nrPlanets];
		// The Sun's trail takes a point every 100000 steps and holds ten times as many points as
		// the planet's.
		updatePeriod[0] = 100*updatesPerCycle;
		traceCounter[0] = 0;
		// Spaces trail points so one orbit yields about updatesPerCycle points; for Mercury P/dT =
		// 7.6005e6/5 ≈ 1520106 steps, giving a point roughly every 1520 steps.
		updatePeriod[1] = (long)(planet[1].P/dT)/updatesPerCycle;
		traceCounter[1] = 0;
		trace = new Trace[nrPlanets];
		trace[1] = new Trace(this, planet[1].col, updatesPerCycle);
		trace[0] = new Trace(this, MainPanel.darkMagenta, 10*updatesPerCycle);	    

 		// Set parameters for peri-aphelion advance
		perDetected = false; apDetected = true; 

		// Calculate initial aphelion position
		double a = planet[1].Lp + 180;
		// Keeps the aphelion longitude in the 0 to 360 range before rotating the aphelion-distance
		// vector there.
		if (a >= 360) a -= 360;
		initAphelion = new Vector3(planet[1].Da,0,0).rotate(a);

		// Predicted step values used by the perihelion interpolation; dRmax reads da, so this
		// order matters.
		da = this.dAngle(1);
		dr_max = this.dRmax(1);		 	
 		
		// Calculate CG position of whole system
		Vector3 r = new Vector3();
		double Mtot = 0;
		for (int i=0; i<nrPlanets; i++){
			r = r.add(planet[i].Ps0.mult(planet[i].M));
			Mtot += planet[i].M;
		};
		// CG position is the mass-weighted mean of the bodies' starting positions.
		R = r.mult(1/Mtot);	
		
		// Calculate CG velocity of whole system
		Vector3 v = new Vector3();
		v = v.add(planet[1].Vs0.mult(planet[1].M));
		Vr = v.mult(1/Mtot);

		// Calculate initial positions and velocities relative to CG
		P0 = new Vector3[nrPlanets];
		V0 = new Vector3[nrPlanets];
		for (int i=0; i<nrPlanets; i++){
			// Subtracting the CG position and velocity puts the CG at the origin, so every later
			// position is in the CG frame.
			P0[i] = planet[i].Ps0.sub(R);
			V0[i] = planet[i].Vs0.sub(Vr);
		};

		// Put initial position in log
		log.clear();
		// The first log entry uses the nominal period and the tabulated apsides, since nothing has
		// been detected yet.
		log.put(0, planet[1].P, initPerihelion, initAphelion);
		
		// Put initial position & velocity in Vector
		P = new Vector3[nrPlanets];
		V = new Vector3[nrPlanets];
		for (int i=0; i<nrPlanets; i++){
			P[i] = P0[i];
			V[i] = V0[i];
		}
		
		// Put initial acceleration in Vector
		A = new Vector3[nrPlanets];
		A[1] = acceleration();
		// The Sun's acceleration is the planet's scaled by −M1/M0, so the two forces are equal and
		// opposite.
		A[0] = new Vector3(A[1].mult(-planet[1].M/planet[0].M));		
		
		// Create new display window
		mainpanel.perAdvanceLogWindow = new PerAdvanceLogWindow(this, planetNr);

		// The window is created hidden; update calls its update on every step whether or not it is
		// shown.
		mainpanel.perAdvanceLogWindow.setVisible(false);

		// Clear detected peri/aphelion positions & reset traces
		perCG = new Vector3();
		// Zero vectors mean "not yet detected"; update and drawMercurAxis test isZero before using
		// them.
		aphCG = new Vector3();
		prevCG = new Vector3();

		for (int i=0; i<nrPlanets; i++){
			trace[i].reset();
		}
	}

	/**
	 * Simulation time at which the latest perihelion was found; it is logged only once the
	 * following aphelion is detected.
	 */
	double periTime = 0;

	/**
	 * One simulation step: detection runs on the state before integration, then positions advance
	 * and new accelerations are computed for the next call.
	 */
	public void update()
	{
		mainpanel.perAdvanceLogWindow.update();
		mainpanel.incTime(dT);
		// Planet position relative to the Sun, tilted into its orbital plane so that longitude is
		// measured within that plane.
		pos[1] = (P[1].sub(P[0])).tilt(planet[1].An,-planet[1].In); 
		angle = pos[1].longitude();
		
		double time = mainpanel.secs;
		
		// Detect peaks
		if ((angle > perIniAngle) && (angle < perIniAngle + 1) && !inPCycle && !perDetected){
			// Starts a perihelion search only while the longitude lies in the one-degree window
			// after perIniAngle and no perihelion has been found since the last aphelion.
			inPCycle = true;
			prevR = pos[1].mag();
		};
		
		if (inPCycle)
		{	
			r = pos[1].mag();
			// dr and da are the measured radius and angle changes over the last step.
			dr = prevR - r;
			da = angle - prevAngle;
			// Distance growing again means the previous sample was the closest one, so the
			// perihelion lies between the last two samples.
			if (r > prevR){
				perDetected = true; apDetected = false; inPCycle = false;
				// Starts from the midpoint of the last step's angles and shifts it by dr/dr_max of
				// a step, comparing the measured radius change with the one predicted for a step
				// just past perihelion.
				detAng = angle - da/2 + dr*da/dr_max;
				// Converts the angle correction from degrees to radians and divides by the angular
				// speed Vp/Dp, moving the detection time to the interpolated angle.
				time += planet[1].Dp/planet[1].Vp*(detAng - angle)*Math.PI/180;
				// On the first detection there is no earlier perihelion to measure from, so the
				// nominal period stands in.
				if (lastIndex == 0)
					orbitalTime = planet[1].P;
				else
					orbitalTime = time - prevTime;
				prevTime = time; lastIndex++;
				perCG.setSpher(prevR, detAng, 0);
				perCG = perCG.tilt(planet[1].An,planet[1].In);
				periTime = mainpanel.secs;
				// The next search window opens just before the perihelion that was found,
				// following its advance from orbit to orbit.
				perIniAngle = perCG.sub(P[0]).tilt(planet[1].An,-planet[1].In).longitude() + deltaPer;
			}
			prevR = r;
			prevAngle = angle;
		}

		// The aphelion search opens only after a perihelion has been found, within one degree
		// after aphIniAngle.
		if ((angle > aphIniAngle) && (angle < aphIniAngle + 1) && !inACycle && !apDetected){
			inACycle = true;
			// prevCG always holds the previous step's position so that it can be taken as the
			// aphelion when the distance starts to fall.
			prevCG = P[1];
			prevR = pos[1].mag();
		};
			
		if (inACycle)
		{
			r = pos[1].mag();
			// Unlike the perihelion, the aphelion is not interpolated; the last sample before the
			// distance fell is used as it is.
			if (r < prevR){
				apDetected = true; perDetected = false; inACycle = false;
				aphCG = prevCG;
				aphelion = aphCG.sub(P[0]).tilt(planet[1].An,-planet[1].In);
				perihelion = perCG.sub(P[0]).tilt(planet[1].An,-planet[1].In);
				// Perihelion and aphelion are logged together, both converted to Sun-relative
				// orbital-plane vectors.
				log.put(periTime, orbitalTime, perihelion, aphelion);
				aphIniAngle = aphelion.longitude() + deltaAph;
			}
			prevCG = P[1];
			prevR = r;
		}
		
		// Stored apsides move with the Sun's CG-frame velocity so they stay in place relative to
		// it.
		if (!perCG.isZero())
			perCG = perCG.add(V[0].mult(dT));
		if (!aphCG.isZero())
			aphCG = aphCG.add(V[0].mult(dT));
	
		// Calculate new velocities & positions
		for (int i=0; i<nrPlanets; i++){
			// The velocity is updated first and the position then uses the new velocity, a
			// semi-implicit Euler step.
			V[i] = V[i].add(A[i].mult(dT));
			P[i] = P[i].add(V[i].mult(dT));
		};
		// Calculate accelerations from new positions
		A[1] = acceleration();
		A[0] = new Vector3(A[1].mult(-planet[1].M/planet[0].M));
		
		// Update trace
		this.updateTrace();
	}
	
	/**
	 * Acceleration of the planet toward the Sun: the Newtonian term is scaled by 1 − 4GM/(rc²) +
	 * v²/c², and a term along the velocity, proportional to the radial component of velocity, is
	 * added.
	 */
	Vector3 acceleration(){
		// Velocity of the planet relative to the Sun, from their CG velocities.
		Vector3 v = new Vector3(V[1].sub(V[0]));
		Vector3 rr = new Vector3(P[1].sub(P[0]));
		double rm = rr.mag();
		Vector3 ru = new Vector3(rr.unit());
		double vm = v.mag();
		Vector3 vu = new Vector3(v.unit());		
		double m = planet[0].M;
		// Both corrections are small ratios over c²; for r = 1 AU and a solar mass, GM/(rc²) is
		// about 1e-8, so the Newtonian term dominates.
		return ru.mult(-(G*m/(rm*rm))*(1 - 4*G*m/(rm*c*c) + vm*vm/(c*c))).add(
			vu.mult(ru.dot(vu)).mult(4*G*m*vm*vm/(rm*rm*c*c)));
	}
	
	/**
	 * Each counter starts at zero, so a body records a point on the first call and then every
	 * updatePeriod + 1 calls.
	 */
	public void updateTrace()
	{
		// Update the positions of all object trails
		for (int i=0; i<nrPlanets; i++){
			if (traceCounter[i] == 0){
				trace[i].update(P[i]);
				traceCounter[i] = updatePeriod[i];
			} else
				traceCounter[i] -= 1;
		}
	}
	
	//--------------------------------------------------
	// Display	and Draw Functions
	//--------------------------------------------------

	
	public void draw(Graphics g, double rot, double roll){
		
		if (mainpanel.showGrid) drawGrid(g, rot, roll);

		drawAxes(g, rot, roll);
		
		// rot and roll are angles in degrees, as the grid's π/180 conversion shows; disP holds
		// screen-space positions.
		Vector3[] disP = new Vector3[nrPlanets];
		// Calculate rotation & tilt transformations
		for (int i=0; i<nrPlanets; i++)
			disP[i] = new Vector3(P[i].rotate(rot).tilt(180,roll));
		
		if (displaySun){
			// Display Sun
			drawSun(g, disP[0], rot, roll);
			if (mainpanel.traceIsOn){
				trace[0].draw(g, rot, roll);
				if (planetNr == 1) drawMercurAxis(g, rot, roll);
			}
		} else {
			// The grid's ten circles span maxDistance, so one radial division is a tenth of it,
			// shown here in AU.
			String str = String.format(Locale.ENGLISH,"%5.2f AU per radial division", mainpanel.maxDistance/(10*AU));
			mainpanel.drawText(g, Color.black, str, 0.3, 1.00, 0.5);
			switch(planetNr){
			case 1: 					// Mercury
				drawMercury(g, disP[0], disP[1]);
				break;
			case 2: 					// Venus
				drawVenus(g, disP[0], disP[1]);
				break;
			case 3: 					// Earth
				drawEarth(g, disP[0], disP[1]);
				break;
			case 4: 					// Mars
				drawMars(g, disP[0], disP[1]);
				break;
			case 5: 					// Jupiter
				drawJupiter(g, disP[0], disP[1]);
				break;
			case 6: 					// Saturn
				drawSaturn(g, disP[0], disP[1]);
				break;
			case 7: 					// Uranus
				drawUranus(g, disP[0], disP[1]);
				break;
			case 8: 					// Neptune
				drawNeptune(g, disP[0], disP[1]);
				break;
			}
			if (mainpanel.traceIsOn){
				trace[1].draw(g, rot, roll);
				if (planetNr == 1) drawMercurAxis(g, rot, roll);
			}
		}
		
	}

	/**
	 * Axes are unit vectors in the normalised drawing space, put through the same rotation and
	 * tilt as the bodies.
	 */
	private void drawAxes(Graphics g, double rot, double roll){
		Vector3 posX = new Vector3(1.01,0,0);
		Vector3 negX = new Vector3(-1.0,0,0);
		Vector3 posY = new Vector3(0,1.01,0);
		Vector3 negY = new Vector3(0,-1.0,0);
		Vector3 posZ = new Vector3(0,0,1.01);
		Vector3 negZ = new Vector3(0,0,-1.0);
		Vector3 Xtext = new Vector3(1.02,-0.015,0);
		// Placed just beyond the X label at the positive X end.
		Vector3 aries = new Vector3(1.06,-0.014,0);
		Vector3 Ytext = new Vector3(-0.015,1.02,0);
		Vector3 Ztext = new Vector3(-0.015,0,1.02);
		// Apply rotation & tilt to Axes	
		posX = posX.rotate(rot).tilt(180,roll);
		negX = negX.rotate(rot).tilt(180,roll);
		posY = posY.rotate(rot).tilt(180,roll);
		negY = negY.rotate(rot).tilt(180,roll);
		posZ = posZ.rotate(rot).tilt(180,roll);
		negZ = negZ.rotate(rot).tilt(180,roll);
		Xtext = Xtext.rotate(rot).tilt(180,roll);
		aries = aries.rotate(rot).tilt(180,roll);
		Ytext = Ytext.rotate(rot).tilt(180,roll);
		Ztext = Ztext.rotate(rot).tilt(180,roll);
		// Screen coordinates in the mainpanel frame
		double x1 = negX.X(); double x2 = posX.X(); 
		double y1 = negX.Y(); double y2 = posX.Y(); 
		double x3 = aries.X(); double y3 = aries.Y(); 
		double xt = Xtext.X(); double yt = Xtext.Y(); 
		// Draw X-axis
		mainpanel.drawLine(g, Color.black, x1, y1, x2, y2);		
		mainpanel.drawText(g, Color.black, "X", xt, yt, 0.4);
		mainpanel.drawText(g, Color.black, "\u2648", x3, y3, 0.4);
		// Draw Y-axis
		x1 = negY.X(); x2 = posY.X();
		y1 = negY.Y(); y2 = posY.Y();
		xt = Ytext.X(); yt = Ytext.Y();
		mainpanel.drawLine(g, Color.black, x1, y1, x2, y2);
		mainpanel.drawText(g, Color.black, "Y", xt, yt, 0.4);
		// Draw Z-axis
		if (roll != 0){
			x1 = negZ.X(); x2 = posZ.X();
			y1 = negZ.Y(); y2 = posZ.Y();
			xt = Ztext.X(); yt = Ztext.Y();
			mainpanel.drawLine(g, Color.black, x1, y1, x2, y2);
			mainpanel.drawText(g, Color.black, "Z", xt, yt, 0.4);
		}
		mainpanel.drawText(g, Color.black, "The CG inertial frame", -0.8, 1.00, 0.5);
	}

	/**
	 * Draws the line through the detected perihelion and aphelion, then a line across it at ±90
	 * degrees in the orbital plane.
	 */
	private void drawMercurAxis(Graphics g, double rot, double roll){
		if (!perCG.isZero() && !aphCG.isZero()){
			Vector3 disPerCG = new Vector3(perCG.rotate(rot).tilt(180,roll));
			Vector3 disAphCG = new Vector3(aphCG.rotate(rot).tilt(180,roll));
			double x1, y1, z1, x2, y2, z2;
			
			x1 = disPerCG.X()/mainpanel.maxDistance;
			y1 = disPerCG.Y()/mainpanel.maxDistance;
			x2 = disAphCG.X()/mainpanel.maxDistance;
			y2 = disAphCG.Y()/mainpanel.maxDistance;
			mainpanel.drawLine(g, MainPanel.MercuryColor, x1, y1, x2, y2);
			
			x1 = perCG.X()/mainpanel.maxDistance;
			y1 = perCG.Y()/mainpanel.maxDistance;
			z1 = perCG.Z()/mainpanel.maxDistance;
			x2 = aphCG.X()/mainpanel.maxDistance;
			y2 = aphCG.Y()/mainpanel.maxDistance;
			z2 = aphCG.Z()/mainpanel.maxDistance;
			// Moves from aphelion toward perihelion by (1+e)/2 of the gap; with a = 1, perihelion
			// at 1−e and aphelion at −(1+e), this gives 0, the focus.
			double x3 = x2 + (x1 - x2)*(1 + planet[1].e)/2;
			double y3 = y2 + (y1 - y2)*(1 + planet[1].e)/2;
			double z3 = z2 + (z1 - z2)*(1 + planet[1].e)/2;
			Vector3 per = new Vector3(x1,y1,z1).tilt(planet[1].An,-planet[1].In);
			Vector3 centre = new Vector3(x3,y3,z3).tilt(planet[1].An,-planet[1].In);
			double ang = per.sub(centre).longitude();
			// Perihelion distance a(1−e) times (1+e) gives a(1−e²), so the cross line reaches that
			// far on each side of the point.
			double mag = per.sub(centre).mag()*(1 + planet[1].e);
			Vector3 posA = new Vector3(); 
			posA.setSpher(mag,ang + 90,0);
			posA = posA.add(centre).tilt(planet[1].An,planet[1].In).rotate(rot).tilt(180,roll);
			Vector3 posB = new Vector3();
			posB.setSpher(mag,ang - 90,0);
			posB = posB.add(centre).tilt(planet[1].An,planet[1].In).rotate(rot).tilt(180,roll);
			x1 = posA.X(); y1 = posA.Y();
			x2 = posB.X(); y2 = posB.Y();
			mainpanel.drawLine(g, MainPanel.MercuryColor, x1, y1, x2, y2);
		}
	}

	/**
	 * Draws ten concentric circles of radius 0.1 to 1.0, each as a 1000-point polyline.
	 */
	private void drawGrid(Graphics g, double rot, double roll){
		final int max = 1000; 
		double dv = 2*Math.PI/max;
		double x[] = new double[max];
		double y[] = new double[max];
		for (int n=1; n <= 10; n++){
			double r1 = 0.1*n;
			for (int i=0; i < max; i++){
				x[i] = r1*Math.cos(i*dv + rot*Math.PI/180);
				// Scaling y by cos(roll) turns the circles into the ellipses of a plane tilted by
				// roll.
				y[i] = r1*Math.sin(i*dv + rot*Math.PI/180)*Math.cos(roll*Math.PI/180);
			}
			mainpanel.drawPolyLine(g, Color.lightGray, x, y, max);
		}
	}
	
	/**
	 * Sun-centred zoom with a fixed 1.5e9 m scale, independent of mainpanel.maxDistance.
	 */
	private void drawSun(Graphics g, Vector3 posP, double rot, double roll){
		double x, y, maxDist, rs;
		String str;
		maxDist = 1.5E9;
		rs = Rsun/maxDist;
		// A division is maxDist/10 metres, which divided by 1000 gives the km per division.
		str = String.format(Locale.ENGLISH,"%10.0f km per radial division", maxDist/10000);
		mainpanel.drawText(g, Color.black, str, 0.3, 1.00, 0.5);
		x = posP.X()/maxDist;
		y = posP.Y()/maxDist;
		mainpanel.fillCircle(g, planet[0].col, x, y, rs);
		if (mainpanel.traceIsOn){
			trace[0].draw(g, rot, roll);
			if (planetNr == 1) drawMercurAxis(g, rot, roll);
		}
	}
		
	
	/**
	 * Unlike the other planet views, the Sun's disc here uses the true solar radius at the current
	 * scale.
	 */
	private void drawMercury(Graphics g, Vector3 posS, Vector3 posP){
		double x, y, x0, y0, rs, rt;
		rs = Rsun/mainpanel.maxDistance; 
		rt = 0.01;
		x0 = posS.X()/mainpanel.maxDistance;
		y0 = posS.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[0].col, x0, y0, rs);
		x = posP.X()/mainpanel.maxDistance;
		y = posP.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[1].col, x, y, rt);
		mainpanel.drawText(g, planet[0].col, "\u2609", x0+rt+0.002, y0+rt, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u263f", x+rt+0.001, y-rt, 0.3);
		mainpanel.drawText(g, planet[0].col, "\u2609", -1.05, 1.05, 0.4);
		mainpanel.drawText(g, planet[0].col, "Sun", -1.00, 1.05, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u263f", -1.05, 1.00, 0.4);
		mainpanel.drawText(g, planet[1].col, "Mercury", -1.00, 1.00, 0.3);
	}	
	
	/**
	 * Sun and planet discs have fixed sizes here, not true-scale radii.
	 */
	private void drawVenus(Graphics g, Vector3 posS, Vector3 posP){
		double x, y, x0, y0, rs, rt;
		rs = .015; 
		rt = 0.01;
		x0 = posS.X()/mainpanel.maxDistance;
		y0 = posS.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[0].col, x0, y0, rs);
		x = posP.X()/mainpanel.maxDistance;
		y = posP.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[1].col, x, y, rt);
		mainpanel.drawText(g, planet[0].col, "\u2609", x0+rt+0.002, y0+rt, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u2640", x+rt+0.001, y-rt, 0.3);
		mainpanel.drawText(g, planet[0].col, "\u2609", -1.05, 1.05, 0.4);
		mainpanel.drawText(g, planet[0].col, "Sun", -1.00, 1.05, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u2640", -1.05, 1.00, 0.4);
		mainpanel.drawText(g, planet[1].col, "Venus", -1.00, 1.00, 0.3);
	}
	
	private void drawEarth(Graphics g, Vector3 posS, Vector3 posP){
		double x, y, x0, y0, rs, rt;
		rs = .015; rt = 0.01;
		x0 = posS.X()/mainpanel.maxDistance;
		y0 = posS.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[0].col, x0, y0, rs);
		x = posP.X()/mainpanel.maxDistance;
		y = posP.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[1].col, x, y, rt);
		mainpanel.drawText(g, planet[0].col, "\u2609", x0+rt+0.002, y0+rt, 0.3);
		mainpanel.drawText(g, planet[1].col, "\uD83D\uDF28", x+rt+0.001, y-rt, 0.3);
		mainpanel.drawText(g, planet[0].col, "\u2609", -1.05, 1.05, 0.4);
		mainpanel.drawText(g, planet[0].col, "Sun", -1.00, 1.05, 0.3);
		mainpanel.drawText(g, planet[1].col, "\uD83D\uDF28", -1.05, 1.00, 0.4);
		mainpanel.drawText(g, planet[1].col, "Earth", -1.00, 1.00, 0.3);
	}	
	
	private void drawMars(Graphics g, Vector3 posS, Vector3 posP){
		double x, y, x0, y0, rs, rt;
		rs = .015; rt = 0.01;
		x0 = posS.X()/mainpanel.maxDistance;
		y0 = posS.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[0].col, x0, y0, rs);
		x = posP.X()/mainpanel.maxDistance;
		y = posP.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[1].col, x, y, rt);
		mainpanel.drawText(g, planet[0].col, "\u2609", x0+rt+0.002, y0+rt, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u2642", x+rt+0.001, y-rt, 0.3);
		mainpanel.drawText(g, planet[0].col, "\u2609", -1.05, 1.05, 0.4);
		mainpanel.drawText(g, planet[0].col, "Sun", -1.00, 1.05, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u2642", -1.05, 1.00, 0.4);
		mainpanel.drawText(g, planet[1].col, "Mars", -1.00, 1.00, 0.3);
	}
	
	
	/**
	 * The outer planets use smaller discs so the bodies stay distinct at their larger scales.
	 */
	private void drawJupiter(Graphics g, Vector3 posS, Vector3 posP){
		double x, y;
		double x0, y0;
		double rs = .007, rt = .006;
		x0 = posS.X()/mainpanel.maxDistance;
		y0 = posS.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[0].col, x0, y0, rs);
		x = posP.X()/mainpanel.maxDistance;
		y = posP.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[1].col, x, y, rt);
		mainpanel.drawText(g, planet[0].col, "\u2609", x0+rt+0.002, y0+rt, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u2643", x+rt+0.001, y-rt, 0.3);
		mainpanel.drawText(g, planet[0].col, "\u2609", -1.05, 1.05, 0.4);
		mainpanel.drawText(g, planet[0].col, "Sun", -1.00, 1.05, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u2643", -1.05, 1.00, 0.4);
		mainpanel.drawText(g, planet[1].col, "Jupiter", -1.00, 1.00, 0.3);
	}	
	
	private void drawSaturn(Graphics g, Vector3 posS, Vector3 posP){
		double x, y;
		double x0, y0;
		double rs = .006, rt = .005;
		x0 = posS.X()/mainpanel.maxDistance;
		y0 = posS.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[0].col, x0, y0, rs);
		x = posP.X()/mainpanel.maxDistance;
		y = posP.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[1].col, x, y, rt);
		mainpanel.drawText(g, planet[0].col, "\u2609", x0+rt+0.002, y0+rt, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u2644", x+rt+0.001, y-rt, 0.3);
		mainpanel.drawText(g, planet[0].col, "\u2609", -1.05, 1.05, 0.4);
		mainpanel.drawText(g, planet[0].col, "Sun", -1.00, 1.05, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u2644", -1.05, 1.00, 0.4);
		mainpanel.drawText(g, planet[1].col, "Saturn", -1.00, 1.00, 0.3);
	}	
	
	private void drawUranus(Graphics g, Vector3 posS, Vector3 posP){
		double x, y;
		double x0, y0;
		double rs = .006, rt = .005;
		x0 = posS.X()/mainpanel.maxDistance;
		y0 = posS.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[0].col, x0, y0, rs);
		x = posP.X()/mainpanel.maxDistance;
		y = posP.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[1].col, x, y, rt);
		mainpanel.drawText(g, planet[0].col, "\u2609", x0+rt+0.002, y0+rt, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u2645", x+rt+0.001, y-rt, 0.3);
		mainpanel.drawText(g, planet[0].col, "\u2609", -1.05, 1.05, 0.4);
		mainpanel.drawText(g, planet[0].col, "Sun", -1.00, 1.05, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u2645", -1.05, 1.00, 0.4);
		mainpanel.drawText(g, planet[1].col, "Uranus", -1.00, 1.00, 0.3);
	}	
	
	private void drawNeptune(Graphics g, Vector3 posS, Vector3 posP){
		double x, y;
		double x0, y0;
		double rs = .006, rt = .005;
		x0 = posS.X()/mainpanel.maxDistance;
		y0 = posS.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[0].col, x0, y0, rs);
		x = posP.X()/mainpanel.maxDistance;
		y = posP.Y()/mainpanel.maxDistance;
		mainpanel.fillCircle(g, planet[1].col, x, y, rt);
		mainpanel.drawText(g, planet[0].col, "\u2609", x0+rt+0.002, y0+rt, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u2646", x+rt+0.001, y-rt, 0.3);
		mainpanel.drawText(g, planet[0].col, "\u2609", -1.05, 1.05, 0.4);
		mainpanel.drawText(g, planet[0].col, "Sun", -1.00, 1.05, 0.3);
		mainpanel.drawText(g, planet[1].col, "\u2646", -1.05, 1.00, 0.4);
		mainpanel.drawText(g, planet[1].col, "Neptune", -1.00, 1.00, 0.3);
	}
	
	
}
