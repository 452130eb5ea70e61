/*
 * Shows a modal dialog with a caller-supplied title and a longer body of text in a scrollable
 * pane, with an OK button underneath. Pressing OK stores the button's action command in result and
 * closes the dialog, just as in MesgBox.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class MultiMesgBox extends BaseDialog implements ActionListener {
    
    
    // String for return value
    String result;
    
    // Constructor
    MultiMesgBox(JFrame frm, String msg, String mesg) {
        super(frm, msg, true);
        setSize(450,175);
        centerOnScreen();
        JPanel sub = new JPanel();
        JPanel p = new JPanel();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add("Center", sub);
        sub.setLayout(new BorderLayout());
        // The empty border keeps the text pane and button 10 pixels in from every edge.
        sub.setBorder(new EmptyBorder(10,10,10,10));
        JTextPane help = new JTextPane();
        help.setText(mesg);
        // A disabled pane takes no typing or caret, so the message cannot be edited.
        help.setEnabled(false);
        // The scroll pane lets text longer than the 450x175 dialog be read.
        sub.add("Center", new JScrollPane(help));
        JButton b;
        p.add( b = new JButton(Strings.OK));
        b.setMnemonic('O');
        b.requestFocus();
        sub.add("South", p);
        b.addActionListener(this);
    }
    
    // Store the button command and close the dialog
    public void actionPerformed(ActionEvent evt) {
        result = evt.getActionCommand();
        hide();
        dispose();
    }

}
