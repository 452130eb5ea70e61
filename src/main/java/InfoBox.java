/*
 * A non-modal, centered 300x125 dialog with no buttons that shows a single line of centered text.
 */
import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class InfoBox extends BaseDialog {
	
	String result;
	
	InfoBox(JFrame frame, String label) {
		super(frame,"XML <PRO>",false);

		setSize(300,125);
    	centerOnScreen();
    	getContentPane().setLayout(new BorderLayout());

 		getContentPane().add("Center",new JLabel(label,JLabel.CENTER));
	}
	
}
