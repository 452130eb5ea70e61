/*
 * A non-modal palette listing the document's entity names in a single-selection list. The Insert
 * button passes the selected name to the element panel's addEntity. updateEntities fills the list
 * from entVals keys. clear empties the list and disables Insert. Closing the window asks theApp to
 * hide the palette instead of only disposing it.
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

public class EntityPalette extends BaseDialog implements ActionListener, WindowListener {

	Frame frame;
	JButton curr = null;
	public JList entityList;
	public DefaultListModel model;
  	XMLPro theApp;
	
  EntityPalette (XMLPro theApp) {
  	super(theApp,Strings.Entities,false);
  	this.theApp = theApp;
    setSize(115,240);

    getContentPane().setLayout(new BorderLayout());
		model = new DefaultListModel();
		entityList = new JList(model);
    entityList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    curr = new JButton(Strings.Insert);
    curr.setMnemonic('A');
	curr.addActionListener(this);

		JComponent scroll = new JScrollPane(entityList);
		scroll.setBorder(new CompoundBorder(new EmptyBorder(2,2,2,2),new EtchedBorder()));
		addWindowListener(this);
    getContentPane().add("Center", scroll);
    getContentPane().add("South", curr);
  }
  
  public void actionPerformed(ActionEvent e) {
      // With nothing selected the button does nothing.
      if (entityList.getSelectedValue() == null) return;    // Selection is none
      String toInsert = entityList.getSelectedValue().toString();
      if (toInsert != null) {
        theApp.elems.addEntity(toInsert);
      }
  }
  

	/**
	 * Centers from the current size, so call it after setSize; a 1024x768 screen and a 115x240
	 * dialog give (909/2, 528/2) = (454, 264).
	 */
	protected void centerOnScreen () {
    	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
     	Dimension loc = getSize();
	    setLocation((dim.width - loc.width)/2, (dim.height - loc.height)/2);
	}
	
	/**
	 * Also disables Insert; updateEntities does not turn it back on.
	 */
	public void clear() {
		model.clear();
		curr.setEnabled(false);
	}
	
	/**
	 * Appends without clearing, so calling it twice lists every key twice unless clear runs first;
	 * a null entVals leaves the list as it is.
	 */
	public void updateEntities() {
		if (theApp.xmlDocument.entVals == null) return;
		Enumeration e = theApp.xmlDocument.entVals.keys();
		while (e.hasMoreElements()) { 
			model.addElement(e.nextElement());
		}
	}
	public void windowActivated (WindowEvent ev) {}
	public void windowClosed (WindowEvent ev) {}
	/**
	 * Routes closing through viewEntityPalette(false) so the application's own visibility handling
	 * runs.
	 */
	public void windowClosing (WindowEvent ev) {
		theApp.viewEntityPalette(false);
	}
	public void windowDeactivated (WindowEvent ev) {}
	public void windowDeiconified (WindowEvent ev) {}
	public void windowIconified (WindowEvent ev) {}
	public void windowOpened (WindowEvent ev) {}
  
}
