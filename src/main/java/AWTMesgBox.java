/*
 * Modal AWT message box that shows one centred line of text under an attention title, with a
 * single button. Pressing the button stores its action command in result and closes the box, so
 * callers show it and then read result.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class AWTMesgBox extends Dialog implements ActionListener {
    String result;

    AWTMesgBox(Frame f, String a) {
        super(f, Strings.Attention, true);

        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        setSize(300, 100);
        // This must follow setSize, since centring reads the current size; on a 1024x768 screen
        // the 300x100 box lands at (362, 334).
        centerOnScreen();

        Panel p = new Panel(), p1 = new Panel();
        setLayout(new BorderLayout());
        add("Center", p);

        p.setLayout(new BorderLayout());
        p.add("Center", new Label(a, Label.CENTER));

        Button yes;
        p1.add(yes = new Button(Strings.OK));

        yes.requestFocus();

        p.add("South", p1);

        yes.addActionListener(this);
    }

    public void actionPerformed(ActionEvent ev) {
        // A Button's action command defaults to its label, so result holds the button text.
        result = ev.getActionCommand();

        hide();
        dispose();
    }

    protected void centerOnScreen() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension winSize = getSize();
        int theWidth = (screenSize.width - winSize.width) / 2;
        int theHeight = (screenSize.height - winSize.height) / 2;
        setLocation(theWidth, theHeight);
    }

    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);

        // Closing the window hides and disposes the box, and result stays null.
        if (e.getID()==WindowEvent.WINDOW_CLOSING) {
            hide();
            dispose();
        }

    }
}
