/*
 * AWT splash window showing an image with a status label below it. Both images are loaded once
 * into static fields and shared by later instances. Closing the window only hides it, and
 * setRegName later fills the label with a shortened name and company.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;

public class SplashBox extends Frame {
    
    // String for return value
    String result;
    /**
     * Static cache: loaded on the first disp call and reused by every later SplashBox.
     */
    static Image img = null;
    // Define icon image
    static Image icon = null;
    
    Label regLabel;
    
    SplashBox() {
        // All setup lives in disp, so the window is fully built when construction returns.
        disp();
    }
     
    protected void centerOnScreen () {
        Dimension ssize = Toolkit.getDefaultToolkit ().getScreenSize ();
        Dimension wsize = getSize();
        int x = (ssize.width - wsize.width) / 2;
        int y = (ssize.height - wsize.height) / 2;
        setLocation (x, y);
    }

    void disp() {
        if (icon == null) {
            // The resource path is resolved relative to this class's package.
            icon = (new ImageIcon(getClass().getResource("icons/app-ico.gif"))).getImage();
        }
        setTitle("XML <PRO>");
        setIconImage(icon);
        setResizable(false);
        // Needed so that processWindowEvent receives window events without a registered listener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setSize(391,257);
        setBackground(Color.lightGray);
        // Runs after setSize because centering reads getSize.
        centerOnScreen();
        
        if (img == null) {
            img = getToolkit().getImage(getClass().getResource("splash.gif"));
        }
        Panel p = new Panel();
        
        Container ps = new LabelPanel();
        ps.setLayout(new BorderLayout());
        
        setLayout(new BorderLayout());
        add("Center", p);
        p.setLayout(new BorderLayout());
        p.add("Center", new ImageLabel(img));
        
        // The label stays blank until setRegName fills it.
        regLabel= new Label(" ", Label.CENTER);
        ps.add("Center", regLabel);
        add("South", ps);
    }
    
    protected void processWindowEvent(WindowEvent evt) {
        super.processWindowEvent(evt);
        if (evt.getID() ==  WindowEvent.WINDOW_CLOSING) {
            // The frame is only hidden, not disposed, so it can be shown again.
            hide();
        }
    }
    
    void setRegName(String regName, String regComp) {
        // regName must be non-null, while regComp may be null. Each is cut to its first 20
        // characters. With an empty or null company the label reads "Registered to: " plus the
        // name; otherwise the name, " / ", and the company.
        if (regName.length() > 20) regName = regName.substring(0,20);
        if (regComp != null && regComp.length() > 20) regComp = regComp.substring(0,20);
        String str = regName;
        if (regComp != null && regComp.length() > 0) {
            str = str + " / ";
            str = str + regComp;
        }
        regLabel.setText("Registered to: " + str);
    }
}
