/*
 * Base class for the application's Swing dialogs. It enables window events so that
 * processWindowEvent receives the closing event, hides the dialog on close, and offers screen
 * centring and an etched border helper. Subclasses call super.processWindowEvent first and then
 * add their own close handling.
 */
import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class BaseDialog extends JDialog {
    BaseDialog(JFrame owner, String title, boolean modal) {
        super (owner, title, modal);

        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

    void addEtchedBorder( JComponent jc, int top, int left, int bottom, int right ) {
        // The empty border lies outside the etched line, leaving a margin of the given sizes
        // around it.
        jc.setBorder( new CompoundBorder(new EmptyBorder( top, left, bottom, right ), new EtchedBorder()   ));
    }

    protected void centerOnScreen() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension winSize = getSize();
        // Call this after setSize; for example, a 425x285 dialog on a 1280x1024 screen sits at
        // (427, 369).
        int theWidth = (screenSize.width - winSize.width) / 2;
        int theHeight = (screenSize.height - winSize.height) / 2;
        setLocation(theWidth, theHeight);
    }

    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID()==WindowEvent.WINDOW_CLOSING) hide();
    }
}
