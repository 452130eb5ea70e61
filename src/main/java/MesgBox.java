/*
 * Shows a modal message box with one centred line of text and an OK button, both inside an etched,
 * 5-pixel-padded panel. Pressing OK stores the button's action command in result, then hides and
 * disposes the dialog.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MesgBox extends BaseDialog implements ActionListener {
    
    
    // String for return value
    String result;
    
    // Constructor
    MesgBox(JFrame frm, String mesg) {
        super(frm, Strings.Attention, true);
        setSize(450,130);
        centerOnScreen();
        JPanel sub = new JPanel();
        JPanel p = new JPanel();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add("Center", sub);
        sub.setLayout(new BorderLayout());
        addEtchedBorder(sub, 5, 5, 5, 5);
        sub.add("Center", new JLabel(mesg, SwingConstants.CENTER));
        JButton b;
        // The button doubles as the result source: actionPerformed reads its action command, which
        // for a JButton defaults to its label, so result ends up as Strings.OK.
        p.add( b = new JButton(Strings.OK));
        b.setMnemonic('O');
        b.requestFocus();
        sub.add("South", p);
        b.addActionListener(this);
    }
    
    // Store the button command and close the dialog
    public void actionPerformed(ActionEvent evt) {
        result = evt.getActionCommand();
        // Hiding first and then disposing releases the window's resources once it is off screen.
        hide();
        dispose();
    }

}
