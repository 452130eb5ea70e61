/*
 * Binds one attribute of a DOM element to an input control, either a text field or a combo box of
 * enumerated values, and writes edits back to the element. A text field commits when it loses
 * focus, and a combo box commits on each selection. Both mark the document unvalidated and
 * modified and pass the prior value to the undo manager. The application's shared lastText
 * remembers the last text field left, so its highlighted selection can be collapsed when another
 * editor becomes active.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.text.JTextComponent;

import org.w3c.dom.Element;

/**
 * This is the attribute editor for the XMLPro.
 */
class AttribEditor implements FocusListener, ItemListener {
    Element el;
    // the tree node of el, which undo needs; the selection may have moved on by focusLost
    ElemNode elemNode;
    JComponent control;
    String name;
    boolean textfield = false;
    String oldText = null;
    XMLPro theApp;


    /**
     * Builds a text field editor for the named attribute of the element.
     */
    AttribEditor(String s, String name, Element el, boolean fixed,
                 XMLPro theApp) {
        this.theApp = theApp;

        //text field width follows the value length, at least 5 columns
        int numCols;
        // For example, a 13-character value gives 13/1.3 = 10 columns, while a 4-character value
        // gives 3, which is raised to 5.
        if (s != null) numCols = (int) (s.length() / 1.3);
        else numCols = 5;

        if (numCols < 5) numCols = 5;

        control = new KTextAtt(numCols, this);

        oldText = el.getAttribute(name);

        // The field shows '<' in place of "&lt;"; focusLost escapes it again before storing.
        if (s != null) ((KTextAtt) control).setText(StringUtils.replaceStr(s, "&lt;", '<'));

        control.setBorder(new BevelBorder(BevelBorder.LOWERED));
        textfield = true;

        this.el = el;
        this.name = name;
        elemNode = theApp.elems.selectedElem;

        control.addFocusListener(this);

        // A fixed attribute is shown but cannot be edited.
        if (fixed) {
            control.setEnabled(false);
        }
    }

    /**
     * Builds a combo box editor offering the enumerated values of the attribute.
     */
    AttribEditor(String s, Vector enumVals, String name, Element el,
                 boolean fixed, XMLPro theApp) {
        this.theApp = theApp;

        String enumVal;
        boolean found = false;

        control = new JComboBox();
        control.setBorder(new BevelBorder(BevelBorder.LOWERED));
        oldText = el.getAttribute(name);

        Enumeration e = enumVals.elements();

        while (e.hasMoreElements()) {
            enumVal = (String) e.nextElement();
            ((JComboBox) control).addItem(enumVal);

            if (enumVal.equals(s)) {
                found = true;
                ((JComboBox) control).setSelectedItem(enumVal);
            }
        }

        // A current value outside the enumeration is added as an extra item so that it still shows
        // as selected.
        if (found == false) {
            ((JComboBox) control).addItem(s);
            ((JComboBox) control).setSelectedItem(s);
        }

        // The item listener is attached only after the initial selection, so filling the box
        // records no edit.
        this.el = el;
        this.name = name;
        elemNode = theApp.elems.selectedElem;

        ((JComboBox) control).addItemListener(this);

        if (fixed) {
            control.setEnabled(false);
        }
    }

    public void focusGained(FocusEvent e) {
        theApp.treeSelected = false;

        // The selection left in the previous text field is collapsed, so only one field shows
        // highlighted text.
        if (theApp.lastText != null && theApp.lastText != control) {
            theApp.lastText.setSelectionStart(0);
            theApp.lastText.setSelectionEnd(0);
        }
    }

    public void focusLost(FocusEvent e) {
        // The stored value is read again because the element may have changed since this editor
        // was built.
        oldText = el.getAttribute(name);

        String newText = StringUtils.replaceStr(((JTextComponent) control).getText(), '<', "&lt;");

        // For example, typing a<b stores a&lt;b, while an empty field removes the attribute
        // instead of storing an empty value.
        if (oldText == null || (!oldText.equals(newText))) {  //change occurred
            if (newText.length() > 0) el.setAttribute(name, newText);
            else el.removeAttribute(name);

            theApp.xmlDocument.validated = false;
            theApp.xmlDocument.modified = true;

            // Undo receives the previous value; a field left unchanged records nothing.
            theApp.undoManager.attributeTextMod(elemNode, name, oldText);
        }

        oldText = newText;

        // Only text fields are remembered, so that a later editor can clear their selection.
        if (control instanceof JTextComponent)
            theApp.lastText = (JTextComponent) control;
    }

    public void itemStateChanged(ItemEvent e) {
        if (theApp.lastText != null) {
            theApp.lastText.setSelectionStart(0);
            theApp.lastText.setSelectionEnd(0);
        }

        // A combo box change fires DESELECTED for the old item and SELECTED for the new one; only
        // SELECTED commits, so each change is stored and recorded for undo once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            String selection = (String) ((JComboBox) control).getSelectedItem();
            oldText = el.getAttribute(name);

            el.setAttribute(name, selection);

            theApp.xmlDocument.validated = false;
            theApp.xmlDocument.modified = true;

            theApp.undoManager.attributeTextMod(elemNode, name, oldText);
        }
    }
}
