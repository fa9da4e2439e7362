package renrivo;

import java.awt.Color;
import java.awt.Graphics;

// ---------------------------------------------------------------------------
// Presumably you want to the the path along which an object was moved.
// The trace is drawn in a certain color to make the motion more
// clear.
// ---------------------------------------------------------------------------
class Trace {
  public PlanetarySystem ps;  // The Trace knows which PlanetarySystem/planet
                             // it is in
  private final int traceLength;    // How long should the trace be
  private final Color col;          // The color of the trace
  private int first;       // The first dot of the trace to be visible
  private int last;        // The last dot of the trace to be visible
  private int elementsInBuffer; // How many dots are currently visible
  private final Vector3[] buffer; // The positions are sotred here

  // .........................................................................
  public Trace(PlanetarySystem ps, Color col, int len) {
    this.ps = ps;
    this.col = col;
    // Ten slots beyond the requested length are kept, so the ring holds len + 10 points.
    traceLength = len + 10;      // How  long should the trace be
    first = 0;                // The first dot of the trace to be visible
    last = 0;                 // The last dot of the trace to be visible
    elementsInBuffer = 0;         // How many dots are currently visible
    buffer = new Vector3[traceLength];  // The positions are sotred here
  }
  // .........................................................................
  void reset() {
    first = 0;
    last = 0;
    elementsInBuffer = 0;
  }
  // .........................................................................
  // Methods to go through the Trace movements. Input is the new position of
  // the planet. This routine always stores the LAST "traceLength" positions.
  protected synchronized void update(Vector3 Pos) {

    // First point after reset restarts the ring at slot 0.
    if (elementsInBuffer == 0) {
      first = 0;
      buffer[first] = Pos;
      elementsInBuffer = 1;
      last = 1;
    }
    else if (elementsInBuffer < traceLength) {
      buffer[last] = Pos;
      // last wraps to 0 at the array end, so first and last may meet once the buffer fills.
      if (last == traceLength - 1) {
        last = 0;
      } else {
        last++;
      }
      elementsInBuffer++;
    }
    else if (elementsInBuffer == traceLength) {
      buffer[last] = Pos;
      last++;
      if (last == traceLength) {
        last = 0;
      }
      first++;
      if (first == traceLength) {
        first = 0;
      }
    }
  }
  // .........................................................................
  // To draw the trace needs first to be transformed into the viewpoint of
  // the user. As in the PlanetarySystem class there is a tiltes aroud the
  // Y axes (latitude) and a rotation around the axis (longitude)
  protected synchronized void draw(Graphics g, double rot, double roll) {
    // Arrays are sized to the current count, so an empty trace draws a zero-length polyline.
    double[] x = new double[elementsInBuffer];
    double[] y = new double[elementsInBuffer];
    int runner = first;
    // The Sun closeup has its own scale, the 1.5e9 m of PlanetarySystem.drawSun.
    double maxDistance = ps.displaySun ? 1.5E9 : ps.mainpanel.maxDistance;
    for (int i = 0; i < elementsInBuffer; i++) {
      // Points are rotated by the view longitude and tilted by the roll, then scaled by
      // maxDistance so the farthest orbit maps near 1.
      x[i] = buffer[runner].rotate(rot).tilt(180.0,roll).X() / maxDistance;
      y[i] = buffer[runner].rotate(rot).tilt(180.0,roll).Y() / maxDistance;
      runner++;
      // Walks from oldest to newest, wrapping at the array end.
      if (runner == traceLength) {
        runner = 0;
      }
    }
    ps.mainpanel.drawPolyLine(g, col, x, y, elementsInBuffer);
  }
}
