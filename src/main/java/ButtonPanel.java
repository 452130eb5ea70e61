import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Panel with a fixed 4-pixel inset on every side.
 */
class ButtonPanel extends JPanel {
    /**
     * Returns a new 4-pixel inset on every side on each call.
     */
    public Insets insets() {
        return new Insets(4, 4, 4, 4);
    }
}
