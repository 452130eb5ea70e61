/*
 * Swing tree node that carries a DOM node and uses that node's toString as its label.
 */
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Node;

/**
 * Tree node wrapping a DOM node.
 */
class ElemNode extends DefaultMutableTreeNode {
    Node e;

    ElemNode(Node e) {
        this.e = e;
    }

    Vector childrenVector() {
        return children;
    }

    public String toString() {
        return e.toString();
    }
}
