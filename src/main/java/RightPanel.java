import java.awt.Dimension;

import javax.swing.JSplitPane;

// Split pane with a fixed preferred size
class RightPanel extends JSplitPane {
    
    // Constructor
    RightPanel(int orientation) {
        // Preferred size is always 500x300, whatever the children request.
        super(orientation);
    }
    
    public Dimension getPreferredSize() {
        return new Dimension(500,300);
    }
}
