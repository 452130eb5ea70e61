import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Node;

/**
 * Here's the object which manages the clipboard
 * within the element tree
 */
class ElemClipboard {
    Node theNode;
    XMLPro theApp;

    ElemClipboard(XMLPro theApp, ElemNode el) {
        this.theApp = theApp;
        // A deep copy is taken at copy time, so later edits to the source do not change the
        // clipboard.
        theNode = el.e.cloneNode(true);
    }

    void pasteNodeInto(ElemNode el) {
        // Only element nodes can take pasted children; any other target is ignored.
        if (el.e.getNodeType() != Node.ELEMENT_NODE) return;

        // Cloned again on each paste, so repeated pastes insert independent nodes.
        Node newNode = theNode.cloneNode(true);

        el.e.appendChild(newNode);
        ElemNode elNode = new ElemNode(newNode);

        el.add(elNode);
        // An entity reference stays a leaf, as addElements shows it.
        if (newNode.getNodeType() == Node.ELEMENT_NODE) theApp.elems.addElements(elNode, newNode);

        ((DefaultTreeModel) theApp.elems.theTree.getModel()).nodeStructureChanged(el);
        theApp.elems.selectNode(elNode);
    }
}
