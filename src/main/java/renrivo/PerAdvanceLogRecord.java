/*
 * Holds one logged sample: time, perihelion angle offset, and the advance line whose slope m is
 * plotted.
 */
package renrivo;

class PerAdvanceLogRecord {
  public double time;
  public double dPerAng;
  public AdvanceLine advanceLine;

  public PerAdvanceLogRecord(double t, double dPerA, AdvanceLine advLine) {

    time = t;
    dPerAng = dPerA;
    advanceLine = advLine;
  }
}
