/*
 * A non-modal dialog that lists element names the user can insert under the node selected in the
 * tree. Pressing Insert passes the chosen name to theApp.elems.addElement as an element node.
 * elementsChanged collects every name from the document's dtdElemVals and elemVals keys into a
 * sorted allElems list. updateElements then fills the list model either from the DTD cache entry
 * for the selected element, when a DTD is present and limiting is on, or from allElems. clear
 * empties the list and disables the button, and closing the window asks the application to hide
 * the palette.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.w3c.dom.Node;

//
// A Dialog box containing a list of the elements in the document
//

public class ElemPalette extends BaseDialog implements ActionListener, WindowListener {

   public JList elemList;
   ElementVector elemVec;
   /**
    * Backs elemList; updateElements and clear replace its contents.
    */
   public DefaultListModel model;
   Frame frame;
   /**
    * The Insert button, enabled only while the list offers names that may be inserted.
    */
   JButton curr = null;
   XMLPro theApp;

   // if viewingAll is true then allElems must be not null
   public ElementVector allElems = null;
   /**
    * True while the model holds exactly allElems, so updateElements can skip refilling the list on
    * each selection.
    */
   boolean viewingAll = false;

   ElemPalette(XMLPro app) {
      super(app, Strings.Elements, false);
      theApp = app;
      setSize(115, 240);
      getContentPane().setLayout(new BorderLayout());
      model = new DefaultListModel();
      elemList = new JList(model);
      

      elemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      curr = new JButton(Strings.Insert);
      curr.setMnemonic('A');
      curr.addActionListener(this);

      JComponent pan = new JScrollPane(elemList);
      pan.setBorder(new CompoundBorder(
                        new EmptyBorder(2,2,2,2),
                        new EtchedBorder()));

      addWindowListener(this);
      getContentPane().add("Center", pan);
      getContentPane().add("South", curr);
   }


   /**
    * Does nothing when no name is selected in the list.
    */
   public void actionPerformed(ActionEvent a) {
      String elem = (String)elemList.getSelectedValue();
      if (elem != null) {
		   theApp.elems.addElement(elem, Node.ELEMENT_NODE);
	   }
   }

   /**
    * Centres the dialog using integer division; e.g. a 1024x768 screen and a 115x240 dialog give
    * the location (454, 264).
    */
   protected void centerOnScreen() {
	      Toolkit toolkit = Toolkit.getDefaultToolkit();
	      Dimension screenSize = toolkit.getScreenSize();
	      Dimension frameSize = getSize();

	      setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
   }

   /**
    * Also drops allElems, so updateElements cannot fall back to the full list until
    * elementsChanged runs again.
    */
   public void clear() {
      model.clear();
      allElems = null;
      viewingAll = false;
      curr.setEnabled(false);
   }

   /**
    * Only rebuilds allElems; the visible list changes on the next updateElements, which refills
    * because viewingAll is reset to false here.
    */
   public void elementsChanged() {
      // This local shadows the elemVec field, which stays unchanged.
      ElementVector elemVec = new ElementVector();
      Enumeration keys = theApp.xmlDocument.dtdElemVals.keys();
	   while (keys.hasMoreElements()) {
	     elemVec.add(keys.nextElement());
	   }
	   keys = theApp.xmlDocument.elemVals.keys();
	  while (keys.hasMoreElements()) {
	    elemVec.add(keys.nextElement());
    }

	  elemVec.sort();
	  viewingAll = false;
     allElems = elemVec;
   }


   /**
    * Reads theApp.elems.selectedElem, so a node must be selected before this is called, and
    * elementsChanged must have set allElems if the full list is needed.
    */
   public void updateElements() {
		ElemNode selected = theApp.elems.selectedElem;
      String elemName = selected.e.getNodeName();
      // Text, comment, CDATA and entity-reference rows take no child elements, so the list is
      // emptied and Insert is disabled.
      if (theApp.elems.selectedElem.e.getNodeType() !=  Node.ELEMENT_NODE) {
         model.clear();
         curr.setEnabled(false);
         viewingAll = false;
       	return;
		}
      
      if (theApp.xmlDocument.hasDTD && theApp.limitElements) {
         if (theApp.xmlDocument.dtdCache.containsKey(elemName)) {
            ElemCache cache = (ElemCache)theApp.xmlDocument.dtdCache.get(elemName);
            // A cached entry that lists names restricts the choices to those names.
            if (!cache.empty && cache.elements.size() > 0) {
               model.clear();
               Enumeration names = cache.elements.elements();
               while (names.hasMoreElements()) {
                  model.addElement(names.nextElement());
               }
               curr.setEnabled(true);
               viewingAll = false;
               return;
            }
            else if (cache.empty) {
               model.clear();
               curr.setEnabled(false);
               viewingAll = false;
               return;
            }
         }
      }
      
      // The full list is copied only when it is not already showing, which avoids repeated refills
      // as the selection moves.
      if (viewingAll == false) {
         // populate the model with all the elements
         model.clear();
         Enumeration elems = allElems.elements();
         while (elems.hasMoreElements()) {
            model.addElement(elems.nextElement());
         }
         viewingAll = true;
      }
      curr.setEnabled(true);
   }

    /**
     * Lets the application update its own view state instead of the window simply disappearing.
     */
    public void windowClosing(WindowEvent e) {
      theApp.viewElemPalette(false);
    }

    public void windowActivated(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}
}
