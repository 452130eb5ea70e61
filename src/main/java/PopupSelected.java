import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// PopupSelected :- Class for popup selection

class PopupSelected implements ActionListener {
    
    /**
     * Menu choices are told apart by comparing the action command with Strings labels, so menu
     * item text must match those fields exactly.
     */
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
        // Structural edits mark the document modified and not validated; expand and collapse only
        // change the view and leave both flags unchanged.
        if (selected.equals(Strings.DeleteElement)) {
            parent.deleteElem();
            theApp.xmlDocument.modified = true;
            theApp.xmlDocument.validated = false;
        } else if (selected.equals(Strings.MoveElementUp)) {
            parent.elemUp();
            theApp.xmlDocument.validated = false;
            theApp.xmlDocument.modified = true;
            theApp.xmlDocument.validated = false;
        } else if (selected.equals(Strings.MoveElementDown)) {
            parent.elemDown();
            theApp.xmlDocument.validated = false;
            theApp.xmlDocument.modified = true;
            theApp.xmlDocument.modified = true;
            theApp.xmlDocument.validated = false;
      } else if (selected.equals(Strings.ExpandBeneath)) {
            parent.expandBeneath();
        } else if (selected.equals(Strings.CollapseBeneath)) {
            parent.collapseBeneath();
        } else if (selected.equals(Strings.AddPCDATA)) {
            // node type 3: PCDATA
            parent.addElement("", 3);
        } else if (selected.equals(Strings.AddCDATA)) {
            // node type 4: CDATA
            parent.addElement("", 4);
        } else if (selected.equals(Strings.AddComment)) {
            // node type 8: comment
            parent.addElement("", 8);
        }
        // Runs for every command, including one that matches no branch.
        parent.theTree.repaint();
    }
}
