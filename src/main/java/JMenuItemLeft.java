/*
 * A menu item built with a plain button model, no border or focus painting, and its text to the
 * right of the icon.
 */
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

public class JMenuItemLeft extends JMenuItem {

	public JMenuItemLeft(String label, Icon icon) {

		setModel(new DefaultButtonModel());
		init(label,icon);
	    setBorderPainted(false);
	    setFocusPainted(false);
	    setHorizontalTextPosition(SwingConstants.RIGHT);
	    updateUI();
	}


}
