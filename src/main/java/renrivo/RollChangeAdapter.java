package renrivo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// ---------------------------------------------------------------------------
// The class RollChangeAdapter.
// It simply calls the method that is triggered by the event (rollChanged)
// ---------------------------------------------------------------------------
class RollChangeAdapter implements ChangeListener {
  /**
   * Each slider change, including those during dragging, is forwarded to Controls.
   */
  Controls adaptee;

  RollChangeAdapter(Controls adaptee) {
    this.adaptee = adaptee;
  }

  // .........................................................................
  public void stateChanged(ChangeEvent e) {
    // No filtering for getValueIsAdjusting, so rollChanged runs on every intermediate value.
    adaptee.rollChanged(e);
  }
}
