/*
 * A text field for the attribute editor that drops newline keystrokes and treats carriage return
 * as leaving the field.
 */
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class KTextAtt extends JTextField {

	AttribEditor aEditor;

	KTextAtt(int ncols,AttribEditor aEditor) { 
		super(ncols);
		this.aEditor = aEditor;
	}

	protected void processKeyEvent(KeyEvent e) {
		int c = e.getKeyChar();
		if (c == '\n') return;
		// Calls the editor's focusLost with a null event, so that handler must not read its
		// argument.
		if (c == '\r') {aEditor.focusLost(null); return;}
		super.processKeyEvent(e);
	}

	/**
	 * An empty override, so resize calls on this field are ignored.
	 */
	public void resize(int w, int h) { }
}
