/*
 * Shows a Swing panel with a bold 24-point heading naming the planet tracked by the given log
 * panel. The constructor reads that panel's planet number once and picks the name, counting from
 * Mercury as 1 out to Neptune as 8.
 */
package renrivo;

import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTextField;

// ---------------------------------------------------------------------------
// The class PlanetName is responsible for displaying the current planet
// ---------------------------------------------------------------------------
class PlanetName
  extends JPanel {
  // .........................................................................
  PerAdvanceLogPanel logPanel;
  JTextField planetText;
  Font font = new Font("Arial", Font.BOLD, 24);
  String str;

  // .........................................................................
  public PlanetName(PerAdvanceLogPanel logpanel) {
    logPanel = logpanel;
    // A number outside 1 to 8 leaves str null, so the text field then reads " Planet: null".
    switch (logPanel.planetNr) {
      // Each name is padded to nine characters, so the heading text has the same length for every
      // planet.
      case 1:
        str = " Mercury ";
        break;
      case 2:
        str = "  Venus  ";
        break;
      case 3:
        str = "  Earth  ";
        break;
      case 4:
        str = "  Mars   ";
        break;
      case 5:
        str = " Jupiter ";
        break;
      case 6:
        str = " Saturn  ";
        break;
      case 7:
        str = " Uranus  ";
        break;
      case 8:
        str = " Neptune ";
        break;
    }
    setBackground(MainPanel.veryWeakGray);
    planetText = new JTextField(" Planet: " + str);
    planetText.setFont(font);
    planetText.setSize(100,40);
    add(planetText);
    repaint();
  }
  // .........................................................................
}
