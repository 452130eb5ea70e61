/*
 * A text pane for element text. Gaining focus records it as theApp's lastText and clears
 * treeSelected. Losing focus or pressing carriage return reports the edit through
 * elems.dataChanged. setElems must run before any focus or key event, since those handlers use
 * elems.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.JTextPane;

class KTextPane extends JTextPane implements FocusListener {

	String	oldText;
	ElemPanel elems;

	public void focusGained(FocusEvent ev) {
		elems.theApp.lastText = this;
		elems.theApp.treeSelected = false;
	}
	public void focusLost(FocusEvent ev) {
		elems.dataChanged();
	}
	
	protected void processKeyEvent(KeyEvent e) {
		int c = e.getKeyChar();
		if (c == '\n') return;
		if (c == '\r') {elems.dataChanged(); return;}
		super.processKeyEvent(e);
	}

	void setElems(ElemPanel elems) {
		this.elems = elems;
	}


	public void setText(String s) {
    // Keeps the text as last set from code, giving a reference point to compare against edits.
    oldText = s;
    super.setText(s);
  }
}
