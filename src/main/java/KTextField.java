/*
 * A text field that drops every key event whose character is '<' or a space, so neither can be
 * typed.
 */
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

class KTextField extends JTextField {

	KTextField(int ncols) { 
		super(ncols);
	}
	KTextField(String text) { 
		super(text);
	}

	protected void processKeyEvent(KeyEvent e) {
		int c = e.getKeyChar();
		switch (c) {
			case '<' :
			case ' ' :
						return;
		}
		super.processKeyEvent(e);
	}
	
}
