/*
 * Shows a modal dialog for adding and removing element names. The list mirrors the element
 * palette's allElems. The text field below the list supplies a name to add. A new name goes into
 * the document's elemVals map only when neither elemVals nor dtdElemVals already has it. Removing
 * a name strips every node of that type from the element tree, then refreshes the palette and this
 * list. The root element's name and names outside elemVals are refused with a message box. All
 * changes go through theApp's shared document, tree and palette.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ElemWiz extends BaseDialog implements ActionListener {
	
  DefaultListModel model;
  JList elemList;
  FixedTextField entryField;
  JFrame frame;
  ElementVector elemVec;
  XMLPro theApp;
    
  /**
   * Builds the layout first and fills the list last, because updateElems needs both model and
   * entryField to exist.
   */
  ElemWiz(XMLPro theApp) { 

    super(theApp,Strings.ElementWizard,true);
    this.theApp = theApp;
    setSize(300,300);
    centerOnScreen();
    setResizable(false);

    JPanel       main = new JPanel();
    JPanel left = new JPanel();
    JPanel       buttons = new JPanel();    
    AbstractButton    b;
    JScrollPane  scroll;

    getContentPane().setLayout(new BorderLayout());     
    getContentPane().add("Center",main);

    main.setLayout(new BorderLayout());
    main.add("Center",left);
    main.add("East", buttons); 
    main.setBorder(new EmptyBorder(5,5,5,5));

    // Eight equal rows with five empty panels in front, so Add, Remove and Close sit in the bottom
    // three slots.
    GridLayout g = new GridLayout(8,1);
    g.setVgap(8);
    buttons.setLayout(g);
    buttons.setBorder(new EmptyBorder(5,5,3,5));

    buttons.add(new JPanel());
    buttons.add(new JPanel());
    buttons.add(new JPanel());
    buttons.add(new JPanel());
    buttons.add(new JPanel());
    buttons.add(b = new JButton(Strings.Add));
    b.setMnemonic('A');
    b.addActionListener(this);
    buttons.add(b = new JButton(Strings.Remove));
    b.setMnemonic('R');
    b.addActionListener(this);
    buttons.add(b = new JButton(Strings.Close));
    b.setMnemonic('C');
    b.addActionListener(this);

    model = new DefaultListModel();
    elemList = new JList(model);
    // Single selection, so getSelectedValue yields the one chosen name.
    elemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    elemList.setSelectedIndex(0);

    left.setBorder(new EmptyBorder(5,5,5,20));
    left.setLayout(new BorderLayout());
    scroll = new JScrollPane(elemList);
    
    JPanel toCenter = new JPanel();
    toCenter.setLayout(new BorderLayout());
    toCenter.setBorder(new TitledBorder(Strings.Elements));
    toCenter.add("Center",scroll);
    left.add(toCenter);
    left.add("South",	toCenter = new JPanel());
    toCenter.setLayout(new BorderLayout());
    toCenter.setBorder(new TitledBorder(Strings.NewElementName));
    toCenter.add("Center",entryField = new FixedTextField(""));
    // Loads the names from the palette and moves focus to the entry field.
    updateElems();
  }

  /**
   * The action command is the button's label, so each branch matches a Strings constant; any other
   * command, which here is Close, disposes the dialog.
   */
  public void actionPerformed(ActionEvent e) {
	  
    String	label = e.getActionCommand();
    String   nextElem;

    if (label.equals(Strings.Remove)) {
    	nextElem = (String) elemList.getSelectedValue();
    	// A name that equals the document element's tag is refused first, so the root type can
    	// never be removed.
    	if (theApp.xmlDocument.document.getDocumentElement().getTagName().equals(nextElem)) {
      		new MesgBox(frame,Strings.CannotDeleteRoot).show();
    	}
    	else if (XMLPro.containsKey(theApp.xmlDocument.elemVals,nextElem)) {
    		YesNoBox alert = new YesNoBox(frame,Strings.Alert,
    			Strings.ThisWillDeleteAllElements);
      		alert.show();
      		// Nothing changes unless the user confirms with Yes.
      		if (alert.result == Strings.Yes) {
      			theApp.xmlDocument.elemVals.remove(nextElem);
      			elemList.setSelectedIndex(0);
      			DefaultTreeModel treeModel = (DefaultTreeModel) theApp.elems.theTree.getModel();
      			// Deletes matching nodes starting from the tree root, then reports a structure
      			// change from the root so the whole tree view rebuilds.
      			theApp.elems.deleteElemType(nextElem,(ElemNode) treeModel.getRoot());
      			treeModel.nodeStructureChanged((ElemNode) theApp.elems.theTree.getModel().getRoot()); 
      			// Restores the tree selection when the element panel still holds a selected node.
      			if (theApp.elems.selectedElem != null) {
	      			theApp.elems.theTree.setSelectionPath(new TreePath(theApp.elems.selectedElem.getPath()));
      			}
      			theApp.xmlDocument.modified = true;
	   			theApp.undoManager.cantUndoMod();
      			theApp.elemPalette.elementsChanged();
      			theApp.elemPalette.updateElements();
      			updateElems();
      		}
    	}
    	else {
      		new MesgBox(frame,Strings.CannotDeleteElements).show();
    	}
    }
    else if (label.equals(Strings.Add)) { 	//Add
    	// Empty input is ignored; a duplicate name still clears the field without adding anything.
    	String   newElem = entryField.getText();
    	if (!newElem.equals("")) {
    		if (!XMLPro.containsKey(theApp.xmlDocument.elemVals,newElem)
    				&& !XMLPro.containsKey(theApp.xmlDocument.dtdElemVals,newElem)) {
    			theApp.xmlDocument.elemVals.put(newElem, new ElementVector());
	      		theApp.elemPalette.elementsChanged();
	      		theApp.xmlDocument.modified = true;
    			updateElems();	
    		}
    		entryField.setText("");
      		theApp.elemPalette.updateElements();
 	   	}
    }
    else
      dispose();
    // Runs after every button, including Close, so the entry field regains focus.
    entryField.requestFocus();
  }

  /**
   * Clears the model before copying, so the list matches allElems exactly, in its enumeration
   * order, with no leftovers.
   */
  void updateElems() {
    Enumeration e;
    
    	model.clear();
    	e = theApp.elemPalette.allElems.elements();
    	while (e.hasMoreElements()) {
      		model.addElement(e.nextElement());
    	}
    	entryField.requestFocus();  	
  }
}
