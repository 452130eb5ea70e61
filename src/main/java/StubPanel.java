/*
 * Panel reporting fixed 5-pixel insets on all four sides.
 */
import java.awt.Insets;

import javax.swing.JPanel;

class StubPanel extends JPanel {
    
    public Insets getInsets() {
        return new Insets(5,5,5,5);
    }
}
