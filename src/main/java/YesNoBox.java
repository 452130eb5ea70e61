/*
 * Shows a dialog with a centred message and Yes and No buttons, and records which button closed
 * it.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class YesNoBox extends BaseDialog	implements ActionListener
{
	/**
	 * Holds the clicked button's action command, which defaults to its label; it stays null if the
	 * dialog is closed another way.
	 */
	String result;
	
	YesNoBox(JFrame p, String title, String blurb)
	{
		super(p, title, true);
		setSize(450, 125);
		centerOnScreen();
		JPanel c = new JPanel();
		JPanel cc = new JPanel();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", c);
		c.setLayout(new BorderLayout());
		c.add(new JPanel());
		c.add("Center", new JLabel(blurb, SwingConstants.CENTER));
		
		JButton b, b2;
		
		cc.add( (b = new JButton(Strings.Yes)));
		cc.add( (b2 = new JButton(Strings.No)));
		c.add("South", cc);
		
		b.addActionListener(this);
		b2.addActionListener(this);
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		result = ae.getActionCommand();
		hide();
		dispose();
	}
}
