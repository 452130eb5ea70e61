/*
 * Modal, resizable 500x500 viewer that shows read-only text in a scrollable area with an OK button
 * at the bottom. Pressing OK hides and disposes the dialog, then repaints the parent frame.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextDialog extends BaseDialog implements ActionListener {
    
    JTextArea help;
    JFrame parent;
    
    // Constructor
    TextDialog( JFrame parent, String title, String text ) {
        super(parent, title, true);
        this.parent = parent;
        setSize( 500, 500 );
        centerOnScreen();
        setResizable( true );
        
        JPanel sub = new JPanel();
        Container buttons = new ButtonPanel();
        
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add("Center",sub);
        getContentPane().add("South",buttons);
        
        // Four empty panels fill the first cells of the one-row, five-column grid, so OK sits in
        // the last cell, the rightmost fifth of the width.
        GridLayout g = new GridLayout(1,5);
        g.setVgap(7);
        buttons.setLayout(g);
        buttons.add(new JPanel());
        buttons.add(new JPanel());
        buttons.add(new JPanel());
        buttons.add(new JPanel());
        
        AbstractButton ok = new JButton(Strings.OK);
        ok.addActionListener(this);
        buttons.add(ok);
        
        help = new JTextArea();
        // Read-only, but the text can still be selected and copied.
        help.setEditable(false);
        help.setText(text);
        help.insert("", 0);
        
        sub.setLayout(new BorderLayout());
        sub.add("Center",new JScrollPane(help));
        
        
    }
    
    public void actionPerformed(ActionEvent evt) {
        hide();
        dispose();
        // Repaints the parent after the dialog is gone so the area it covered is redrawn.
        parent.repaint();
    }    
}
