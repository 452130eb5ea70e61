/*
 * Modal wizard for adding and removing attribute names on element types that have no DTD
 * definitions. The left list holds every element name from the element palette, and selecting one
 * fills the right list, sorted, from the DTD definitions or the recorded names. Add appends the
 * typed name to the selected element's recorded names. Remove, after confirmation, drops the
 * selected name from that list and passes it to deleteAttribType over the whole tree. Both refresh
 * the tree and mark the document modified, and Close disposes the dialog.
 */
import COM.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.w3c.dom.Node;

public class AttributeWiz extends BaseDialog implements ActionListener, ListSelectionListener {
    JList elemList;
    DefaultListModel elemModel;
    JList attList;
    DefaultListModel attModel;
    KTextField entryField;
    XMLPro theApp;
    String lastSelected;

    AttributeWiz(XMLPro theApp) {
        super(theApp, Strings.AttributeWizard, true);

        this.theApp = theApp;

        setSize(425, 285);
        setResizable(false);
        centerOnScreen();

        JPanel p = new JPanel();
        JPanel p1 = new JPanel();

        p.setBorder(new EmptyBorder(10,10,10,10));
        p1.setBorder(new EmptyBorder(10,10,10,10));

        // The dialog has three columns: the element list, the entry field with the buttons, and
        // the attribute list.
        getContentPane().setLayout(new GridLayout(1,3));

        elemModel = new DefaultListModel();
        elemList = new JList(elemModel);
        elemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        elemList.addListSelectionListener(this);

        for (Enumeration e = theApp.elemPalette.allElems.elements(); e.hasMoreElements();) {
            elemModel.addElement(e.nextElement());
        }

        p.setBorder(new EmptyBorder(10,10,10,10));  //top left bottom right
        p.setLayout(new BorderLayout());

        JScrollPane sp = new JScrollPane(elemList);
        JPanel bp = new JPanel();
        bp.setLayout(new BorderLayout());
        bp.setBorder(new TitledBorder(Strings.Elements));
        bp.add("Center", sp);
        p.add(bp);
        getContentPane().add(p);

        // There are eight rows: label, field, two spacers, Add, Remove, a spacer and Close.
        GridLayout g = new GridLayout(8,1);
        g.setVgap(6);
        p1.setLayout(g);
        p1.setBorder(new EmptyBorder(10,10,10,10));

        JLabel l = new JLabel(Strings.NewAttributeName);
        entryField = new KTextField("");

        p1.add(l);
        p1.add(entryField);

        entryField.requestFocus();

        p1.add(new JPanel());
        p1.add(new JPanel());

        AbstractButton b1 = new JButton(Strings.Add);
        b1.setMnemonic('A');
        b1.addActionListener(this);
        p1.add(b1);

        AbstractButton b2 = new JButton(Strings.Remove);
        b2.setMnemonic('R');
        b2.addActionListener(this);
        p1.add(b2);

        p1.add(new JPanel());

        AbstractButton b3 = new JButton(Strings.Close);
        b3.setMnemonic('C');
        b3.addActionListener(this);
        p1.add(b3);

        getContentPane().add(p1);

        attModel = new DefaultListModel();
        attList = new JList(attModel);
        attList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JPanel p3 = new JPanel();
        p3.setBorder(new EmptyBorder(10,10,10,10));  //top left bottom right
        p3.setLayout(new BorderLayout());

        JScrollPane sp2 = new JScrollPane(attList);
        JPanel bp2 = new JPanel();
        bp2.setBorder(new TitledBorder(Strings.Attributes));
        bp2.setLayout(new BorderLayout());
        bp2.add("Center", sp2);
        p3.add(bp2);

        getContentPane().add(p3);

        // When the element list is not empty, selecting its first entry fires valueChanged, which
        // fills the attribute list before the dialog is shown.
        elemList.setSelectedIndex(0);

        entryField.requestFocus();
    }

    public void actionPerformed(ActionEvent ev) {
        // Buttons are told apart by their text, which is a JButton's default action command.
        String command = ev.getActionCommand();

        if (command.equals(Strings.Remove)) {
            String elem = (String) elemList.getSelectedValue();
            String att = (String) attList.getSelectedValue();

            // Nothing happens when no attribute is selected.
            if (att == null)  return;

            // Only an element with recorded names in elemVals can lose attributes here; any other
            // element gets a message instead.
            if (!XMLPro.containsKey(theApp.xmlDocument.elemVals, elem)) {
                new MesgBox(null, Strings.CannotDeleteAttributes).show();
            }
            else {
                YesNoBox yn = new YesNoBox(null, Strings.Alert, Strings.ThisWillDeleteAllAttributes);

                yn.show();

                if (yn.result == Strings.Yes) {
                    ElementVector at = (ElementVector) theApp.xmlDocument.elemVals.get(elem);

                    // The name is removed from the recorded list first, and then deleteAttribType
                    // is called on the tree starting from its root.
                    at.removeElement(att);

                    DefaultTreeModel dtm = (DefaultTreeModel) theApp.elems.theTree.getModel();

                    theApp.elems.deleteAttribType(elem, att, (ElemNode) dtm.getRoot());
                    // The tree is reloaded from the root, and the current element is then selected
                    // again.
                    dtm.nodeStructureChanged((ElemNode) theApp.elems.theTree.getModel().getRoot());

                    if (theApp.elems.selectedElem != null) {
                        theApp.elems.theTree.setSelectionPath(new TreePath(theApp.elems.selectedElem.getPath()));
                    }

                    attList.setSelectedIndex(0);

                    updateAtts(elem);

                    theApp.xmlDocument.modified = true;

                    theApp.undoManager.cantUndoMod();
                }
            }
        }
        else {
            if (command.equals(Strings.Add)) {
                String elem = (String) elemList.getSelectedValue();
                String oldAtt = (String) attList.getSelectedValue();

                if (elem == null) return;

                String newAtt = entryField.getText();

                if (!newAtt.equals("")) {
                    // An element with DTD definitions cannot get new names here; a message is
                    // shown instead.
                    if (XMLPro.containsKey(theApp.xmlDocument.dtdElemVals, elem) ){
                        new MesgBox(null, Strings.AttributesForThis).show();
                    }
                    else {
                        // A duplicate name is not added, but the field is still cleared.
                        if (!attModel.contains(newAtt)) {
                            ElementVector at = (ElementVector) theApp.xmlDocument.elemVals.get(elem);
                            at.add(newAtt);

                            DefaultTreeModel dtm = (DefaultTreeModel) theApp.elems.theTree.getModel();
                            dtm.nodeStructureChanged((ElemNode) theApp.elems.theTree.getModel().getRoot());

                            if (theApp.elems.selectedElem != null) {
                                theApp.elems.theTree.setSelectionPath(new TreePath(theApp.elems.selectedElem.getPath()));
                            }

                            updateAtts(elem);

                            theApp.xmlDocument.modified = true;

                            theApp.undoManager.cantUndoMod();
                        }

                    }

                    entryField.setText("");
                }
            } else dispose();
        }

        // After any button, Close included, the attribute panel is rebuilt for the selected tree
        // element so that it shows the current set of editors.
        if (theApp.elems.selectedElem != null) {
            Node e = theApp.elems.selectedElem.e;

            if (e != null && e.getNodeType() == Node.ELEMENT_NODE) {
                theApp.elems.pan.editElement(e);
            }
        }

        // Focus returns to the entry field, ready for the next name.
        entryField.requestFocus();
    }

    public void updateAtts(String elem) {
        Vector v = new Vector();

        attModel.clear();

        //get atts from dtdElemVals, elemVals if nodtd
        Array dtdVals = (ElementVector) theApp.xmlDocument.dtdElemVals.get(elem);

        if (dtdVals != null) {
            for (Enumeration e2 = dtdVals.elements(); e2.hasMoreElements();) {
                AttDefn ad = (AttDefn) e2.nextElement();
                v.addElement(ad.id);
            }
        }
        else {  //no DTD
            // This branch needs elemVals to hold an entry for every element in the list.
            for (Enumeration e = ((ElementVector) theApp.xmlDocument.elemVals.get(elem)).elements(); e.hasMoreElements();) {
                v.addElement(e.nextElement());
            }
        }

        // now sort vector
        for (Enumeration e2 = Sorter.sortStringEnumeration(v.elements()).elements(); e2.hasMoreElements();) {
            attModel.addElement(e2.nextElement());
        }
    }

    public void valueChanged(ListSelectionEvent ev) {
        String elem = (String) elemList.getSelectedValue();

        // Checking getValueIsAdjusting skips the interim events of a drag, so the attribute list
        // is rebuilt once for each settled selection.
        if (elem != null && !elem.equals(lastSelected) && (!ev.getValueIsAdjusting())) {
            updateAtts(elem);
        }

    }
}
