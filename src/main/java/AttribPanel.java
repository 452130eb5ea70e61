/*
 * Scrollable panel that rebuilds a column of label and editor pairs, one per attribute, for the
 * element passed to editElement. Attribute names come from the DTD attribute definitions for the
 * tag when the document has them, and otherwise from the attribute names recorded for that tag.
 * Each editor is an AttribEditor that writes edits straight into the element.
 */
import COM.objectspace.jgl.Array;

import java.awt.Dimension;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jclass.bwt.JCAlignerLayout;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This panel lets you edit the attributes for the selected element.
 */
class AttribPanel extends JScrollPane implements TextListener {
    JPanel curr;
    XMLPro theApp;
    Element currElem = null;


    AttribPanel(JPanel p2, XMLPro theApp) {
        super(p2);

        this.theApp = theApp;
        curr = p2;

        p2.setLayout(new JCAlignerLayout());
    }

    void clear() {
        curr.removeAll();
        // The repaint goes to the grandparent container, so the emptied area is redrawn.
        getParent().getParent().repaint();
    }


    /**
     * This is called around the XMLPro to update the display
     * of the attribute editor.
     */
    public void editElement(Node e) {
        curr.removeAll();

        // A node that is not an element leaves the panel empty.
        if (!(e instanceof Element)) return;

        currElem = (Element) e;

        String nodeName = currElem.getTagName();

        //Are we using DTDs?
        Array dtdVals = (ElementVector) theApp.xmlDocument.dtdElemVals.get(nodeName);
        Array vals = (ElementVector) theApp.xmlDocument.elemVals.get(nodeName);

        // DTD definitions take precedence; the recorded names are used only when the tag has no
        // definitions.
        if (dtdVals != null) {  //get value from dtdElemVals
            Enumeration de = dtdVals.elements();

            while (de.hasMoreElements()) {

                AttDefn ad = (AttDefn) de.nextElement();

                String attrName = ad.id;

                String attrVal = null;
                AttribEditor ae;
                attrVal = currElem.getAttribute(attrName);

                if (ad.isEnum) {
                    // A null value falls back to the DTD default.
                    if (attrVal == null) attrVal = ad.def;

                    // An enumerated attribute gets a combo box, and a fixed one is disabled.
                    ae = new AttribEditor(attrVal, ad.values, attrName, currElem, ad.fixed, theApp);
                }
                else {
                    if (attrVal == null) attrVal = ad.def;

                    ae = new AttribEditor(attrVal, attrName, currElem, ad.fixed, theApp);
                }

                JLabel l = new JLabel(ad.id);

                curr.add(l);
                curr.add(ae.control);
            }
        }
        else {
            if (vals != null) {
                String val;
                Enumeration va = vals.elements();

                while (va.hasMoreElements()) {
                    val = (String) va.nextElement();  //attr name
                    AttribEditor ae;
                    String attrVal = currElem.getAttribute(val);
                    // Without a DTD, every attribute is a free text field that is never fixed.
                    ae = new AttribEditor(attrVal, val, currElem, false, theApp);

                    JLabel l = new JLabel(val);
                    curr.add(l);
                    curr.add(ae.control);
                }
            }
        }

        // validate lays out the newly added pairs before the repaint.
        getParent().getParent().validate();
        getParent().getParent().repaint();
    }

    /**
     * The preferred size is a fixed 400x200 whatever the content; the scroll pane scrolls past it.
     */
    public Dimension getPreferredSize() {
        return new Dimension(400, 200);
    }

    public void textValueChanged(TextEvent e) {
    }
}
