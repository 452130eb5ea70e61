/*
 * An AWT panel that reports a 4-pixel bottom inset, leaving a gap below its contents in layouts.
 */
import java.awt.Insets;
import java.awt.Panel;

class LabelPanel extends Panel {
	public Insets insets() { return new Insets(0,0,4,0); }
}
