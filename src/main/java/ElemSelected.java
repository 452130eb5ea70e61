/*
 * Listens on a menu: each chosen item's action command becomes the name of a new child element
 * under the panel's selected node, and losing focus hides the menu's popup.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JMenu;

import org.w3c.dom.Node;

class ElemSelected implements ActionListener, FocusListener {
   ElemPanel parent;
   JMenu pop;

   ElemSelected(ElemPanel p, JMenu jpm){
      pop = jpm;
      parent = p;
   }
   public void actionPerformed(ActionEvent evt) {
      String cmd = evt.getActionCommand();
      parent.addElement(cmd, Node.ELEMENT_NODE);
   }
   public void focusGained(FocusEvent evt) {
   }
   public void focusLost(FocusEvent evt) {
      pop.setPopupMenuVisible(false);
   }
}
