/*
 * Listener for entity menu entries: choosing one inserts the entity named by the action command
 * through the element panel, and losing focus hides the popup menu.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JMenu;

class EntSelected implements ActionListener, FocusListener {
	ElemPanel   parent;
	JMenu pop;
	XMLPro theApp;

	EntSelected(ElemPanel p, JMenu pop, XMLPro theApp) {
		this.theApp = theApp;
		this.pop = pop;
		parent = p;
	}
	
	public void actionPerformed(ActionEvent ev) {
		String ent = ev.getActionCommand();
		theApp.elems.addEntity(ent);
	}
	
	public void focusGained(FocusEvent ev) {
	}
	
	public void focusLost(FocusEvent ev) {
		pop.setPopupMenuVisible(false);
	}

}
