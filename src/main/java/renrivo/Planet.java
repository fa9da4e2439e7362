package renrivo;

import java.awt.Color;

// ---------------------------------------------------------------------------
// Every planet is an object of the kind "Planet".
// The planet itself does not now how it moves (rotation, tilt and this kind of
// stuff) but it knows its orbital parameters. They are calculated into position
// and speed of a Vector type.
// ---------------------------------------------------------------------------
class Planet {
  public PlanetarySystem ps;  // The planet knows which PlanetarySystem it is in
  public final Color col;   // The planet shall be represented by this color
  public final double M;    // Planet mass
  public final double P;    // Orbital period
  public final double a;    // Semi major axis of ellipse
  public final double e;    // Eccentricity of ellipse
  public final double In;   // Inclination of orbital plane
  public final double Am;   // Mean anomaly at t = 0 rel. to longitude of perihel.
  public final double An;   // Ascending node (start of measuring inclination
  public final double Ap;   // (arg. of planet) - (lon. of ascending node)
  public final double Lp;   // Longitude of perihelion: Angle of main axis to X-axis
  public final double Dp;   // Minimum distance to sun = a(1-e)
  public final double Da;   // Maximum distance to sun = a(1+e)
  public final double Vp;   // Speed in perihelion
  public final double T;    // True anomaly = angle to axis measured from sun
  // Ps0 ist the initial position of the planet (as calculated from a/e and
  // then tilted arount X-axis (ascending node) and then around
  // Y-axis (inclination)
  public final Vector3 Ps0;
  // Vs0 ist the initial velocity of the planet (as calculated from a/e and
  // then tilted arount X-axis (ascending node) and then around
  // Y-axis (inclination)
  public final Vector3 Vs0;

  public Planet( PlanetarySystem ps, Color col, double M, double P, double a,
                 double e, double In, double Am, double An, double Lp) {
    this.ps = ps;
    this.col = col;
    this.M = M;
    this.P = P;
    this.a = a;
    this.e = e;
    this.In = In;
    // Mean anomaly is stored relative to perihelion and kept in [0, 360); e.g. Am 10, Lp 30 gives
    // 340 instead of -20.
    if (Am - Lp >= 0.0) {
      this.Am = Am - Lp;  // Longitude of perihelion is starting point
    }
    else {
      this.Am = 360.0 + (Am - Lp);
    }
    this.An = An;         // Ascending node (start of measuring inclination)
    this.Lp = Lp;         // Longitude of perihelion: Angle of main axis to X-axis
    Dp = a * (1 - e);     // Minimum distance to sun = a(1-e)
    Da = a * (1 + e);     // Maximum distance to sun = a(1+e)
    // Ap is folded into [0, 360) the same way, e.g. Lp 20, An 50 gives 330.
    if (Lp - An >= 0.0) {
      Ap = Lp - An;         // (arg. of planet) - (lon. of ascending node)
    }
    else {
      Ap = 360.0 + (Lp - An);
    }
    T = getTrueAnomaly();
    // With a or Dp not positive (e >= 1 or a <= 0) the vis-viva root is skipped and the planet
    // starts at rest, so Vs0 is never NaN.
    if (Dp > 0.0 && a > 0.0) {
      // Vis-viva v^2 = G(Msun+M)(2/r - 1/a) at r = Dp, with G and the solar mass in SI units, so a
      // and Dp must be in metres.
      Vp = Math.sqrt(PlanetarySystem.G * (PlanetarySystem.Ms + M) * (2.0 / Dp - 1.0 / a));  // Speed in perihelion
      Vector3 tmp = getInitialVelocity();  // Initial velocity of Planet
      // Velocity gets the same rotate-then-tilt as the position, so both stay in one frame.
      tmp = tmp.rotate(Lp);      // Turn around longitude of perihelion
      Vs0 = tmp.tilt(An, In);        // Tilt around longitude of ascending node
    }
    else {
      Vp = 0.0;
      Vs0 = new Vector3();
    }
    Vector3 tmp = getInitialPosition();      // Initial position of Planet
    tmp = tmp.rotate(Lp);   // Turn around longitude of perihelion
    Ps0 = new Vector3(tmp.tilt(An, In));       // Tilt around longitude of ascending node
  }

  // ..........................................................................
  private double getTrueAnomaly() {
    // Series in e up to e^3 from mean to true anomaly, good only for small e; for e = 0 it returns
    // Am unchanged.
    double m = Am * Math.PI / 180.0;
    double rad = m
                 + (2.0 * e - e * e * e / 4.0) * Math.sin(m)
                 + 5.0 * e * e * Math.sin(2.0 * m) / 4.0
                 + 13.0 * e * e * e * Math.sin(3.0 * m) / 12.0;
    // Result is in degrees and not wrapped, so it can slightly exceed 360 or stay near Am.
    return rad * 180.0 / Math.PI;

  }
  // ..........................................................................
  private double getInitialRadius() {
    double T = getTrueAnomaly();
    T = T * Math.PI / 180.0;
    // Conic radius r = a(1-e^2)/(1+e cos T); at T = 0 this equals Dp.
    return a * (1.0 - e * e) / (1.0 + e * Math.cos(T));
  }
  // ..........................................................................
  private double getMagnitudeOfInitialVelocity() {
    // Same vis-viva as Vp but at the starting radius instead of perihelion.
    return Math.sqrt(PlanetarySystem.G * (PlanetarySystem.Ms + M) * (2.0 / getInitialRadius() - 1.0 / a));
  }
  // ..........................................................................
  private double getAngleOfInitialVelocity() {
    double theta = getTrueAnomaly();
    double rtheta = theta * Math.PI / 180.0;
    double rphi;
    // Each branch picks the quadrant of the velocity direction from the derivative of the orbit,
    // (-sin T, cos T + e), so the angle points along the motion.
    if (theta <= 90.0) {
      rphi = Math.atan2( Math.cos(rtheta)+e, -Math.sin(rtheta));
    }
    else if (theta <= 180.0) {
      rphi = Math.PI - Math.atan2( Math.cos(rtheta)+e, Math.sin(rtheta));
    }
    else if (theta < 270.0) {
      rphi = Math.PI + Math.atan2( -(Math.cos(rtheta)+e), Math.sin(rtheta));
      }
    else {
      rphi = Math.PI + Math.atan2( -(Math.cos(rtheta)+e), Math.sin(rtheta));
    }
    return rphi * 180.0 / Math.PI;
  }
  // ..........................................................................
  private Vector3 getInitialPosition() {
    Vector3 p = new Vector3();
    // Point lies in the orbital plane (zero elevation) at angle T from the perihelion axis.
    p.setSpher(getInitialRadius(), getTrueAnomaly(), 0.0);
    return p;
  }
  // ..........................................................................
  private Vector3 getInitialVelocity() {
    Vector3 p = new Vector3();
    p.setSpher(getMagnitudeOfInitialVelocity(), getAngleOfInitialVelocity(), 0.0);
    return p;
  }
}
