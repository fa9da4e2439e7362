package renrivo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// ---------------------------------------------------------------------------
// The class PlanetSelectListener.
// It simply calls the method that is triggered by the event (planetChanged)
// ---------------------------------------------------------------------------
class PlanetSelectListener implements ItemListener {
  /**
   * Every selection change, both selected and deselected, is passed on to Controls.
   */
  Controls adaptee;

  PlanetSelectListener(Controls adaptee) {
    this.adaptee = adaptee;
  }

  // .........................................................................
  public void itemStateChanged(ItemEvent e) {
    // Forwarded unfiltered, so planetChanged sees each change twice when one item replaces
    // another.
    adaptee.planetChanged(e);
  }
}
