/*
 * Routes popup menu choices to an ElemPanel by comparing each action command with Strings labels.
 * Delete, move up and move down change the element tree, so they also mark the shared document
 * modified and not validated. Expand and collapse change only the view. The three add commands
 * insert an empty node of a DOM type. Every command, matched or not, ends with a repaint of the
 * tree.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.w3c.dom.Node;

// PopupSelected :- Class for popup selection

class PopupSelected implements ActionListener {
    
    ElemPanel parent;
    XMLPro theApp;
    
    // Construction
    PopupSelected(ElemPanel pn, XMLPro app) {
        theApp = app;
        parent = pn;
    }
    
    // Event dispatch
    public void actionPerformed(ActionEvent evt) {
        String selected = evt.getActionCommand();
        // Matching uses exact equals on label text, so any command with no matching label skips
        // every branch and only repaints.
        if (selected.equals(Strings.DeleteElement)) {
            parent.deleteElem();
            // Both flags are set after each structural edit: the document now has unsaved changes,
            // and an earlier validation no longer covers the edited tree.
            theApp.xmlDocument.modified = true;
            theApp.xmlDocument.validated = false;
        } else if (selected.equals(Strings.MoveElementUp)) {
            parent.elemUp();
            theApp.xmlDocument.modified = true;
            theApp.xmlDocument.validated = false;
        } else if (selected.equals(Strings.MoveElementDown)) {
            parent.elemDown();
            theApp.xmlDocument.modified = true;
            theApp.xmlDocument.validated = false;
      } else if (selected.equals(Strings.ExpandBeneath)) {
            parent.expandBeneath();
        } else if (selected.equals(Strings.CollapseBeneath)) {
            parent.collapseBeneath();
        } else if (selected.equals(Strings.AddPCDATA)) {
            // The DOM Node type constant picks which kind of node is added; its content starts
            // empty.
            parent.addElement("", Node.TEXT_NODE);
        } else if (selected.equals(Strings.AddCDATA)) {
            parent.addElement("", Node.CDATA_SECTION_NODE);
        } else if (selected.equals(Strings.AddComment)) {
            parent.addElement("", Node.COMMENT_NODE);
        }
        parent.theTree.repaint();
    }
}
