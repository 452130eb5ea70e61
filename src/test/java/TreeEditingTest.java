/*
 * Tests editing through the element tree, attribute pane, text pane, palettes, popup menu,
 * toolbar, drag and drop, clipboard, undo and the two wizards. Most tests load the small shop
 * document or the sample book, select DOM nodes with Gui.select, then compare the DOM, the tree
 * rows and the View XML text. The helpers stand in for user actions: focus events commit edits, a
 * right-button release opens the popup, and a drop event ends a drag. Every window is disposed
 * after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TreeEditingTest {
    static final String BOOK = "examples/book.xml";
    /**
     * Two items, the second without kind and ending in a comment, then a box holding only a CDATA
     * section; the expected orders below rely on this layout.
     */
    static final String SHOP = "<shop><item id=\"1\" kind=\"a\">Apple</item><item id=\"2\">Pear<!--ripe--></item>"
        + "<box><![CDATA[x<y]]></box></shop>";

    @After
    public void tearDown() throws Exception {
        Gui.closeAll();
    }

    static XMLPro shop() throws Exception {
        // Each call writes a fresh copy into a new temporary folder, so edits never carry over
        // between tests.
        return Gui.start(Gui.write("shop.xml", SHOP));
    }

    /**
     * The n-th element with this tag in document order, counting from 0.
     */
    static Element el(XMLPro app, String name, int n) {
        return (Element)app.xmlDocument.document.getElementsByTagName(name).item(n);
    }

    /** The attribute names the attributes pane shows. */
    static List<String> labels(XMLPro app) {
        List<String> names = new ArrayList<>();
        for (JLabel l : Gui.all(app.attribs.curr, JLabel.class)) names.add(l.getText());
        return names;
    }

    /**
     * Expects the pane to hold label and field pairs in turn, so it steps by two and returns the
     * component after the matching label.
     */
    static JTextField attField(XMLPro app, String name) {
        Component[] c = app.attribs.curr.getComponents();
        for (int i = 0; i < c.length; i += 2)
            if (((JLabel)c[i]).getText().equals(name)) return (JTextField)c[i + 1];
        throw new AssertionError("no attribute field " + name);
    }

    /** Tells the component's focus listeners that it lost focus, as a click elsewhere does. */
    static void loseFocus(Component c) throws Exception {
        Gui.edt(() -> {
            // The listeners are called directly instead of moving real focus, so the result does
            // not depend on the window holding focus.
            for (java.awt.event.FocusListener l : c.getFocusListeners()) l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
        });
    }

    static void gainFocus(Component c) throws Exception {
        Gui.edt(() -> {
            for (java.awt.event.FocusListener l : c.getFocusListeners()) l.focusGained(new FocusEvent(c, FocusEvent.FOCUS_GAINED));
        });
    }

    /** Right-clicks the selected row and returns the popup's items, submenus included. */
    static List<JMenuItem> popup(XMLPro app) throws Exception {
        // Sends a right-button release 5 pixels inside the selected row's bounds, where the tree
        // is expected to open its popup.
        Gui.edt(() -> {
            javax.swing.JTree t = app.elems.theTree;
            java.awt.Rectangle r = t.getPathBounds(t.getSelectionPath());
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON3_MASK,
                                           r.x + 5, r.y + 5, 1, true));
        });
        // Flattens one level: each top item, followed by the items of its submenu when it has one.
        List<JMenuItem> items = new ArrayList<>();
        for (Component c : app.elems.popup.getComponents()) {
            if (!(c instanceof JMenuItem)) continue;
            items.add((JMenuItem)c);
            if (c instanceof JMenu)
                for (Component k : ((JMenu)c).getMenuComponents())
                    if (k instanceof JMenuItem) items.add((JMenuItem)k);
        }
        return items;
    }

    /**
     * Clicks the first popup item with this text, then hides the popup as choosing an item would;
     * both run on the event thread and are waited for.
     */
    static void click(XMLPro app, String popupItem) throws Exception {
        for (JMenuItem it : popup(app))
            if (it.getText().equals(popupItem)) {
                Gui.edt(() -> {
                    it.doClick();
                    app.elems.popup.setVisible(false);
                });
                return;
            }
        throw new AssertionError("no popup item " + popupItem);
    }

    static String palette(XMLPro app) {
        return Collections.list(app.elemPalette.model.elements()).toString();
    }

    @Test
    public void selectingANodeShowsItsAttributesOrItsText() throws Exception {
        XMLPro app = Gui.start(BOOK);
        Gui.select(app, el(app, "chapter", 1));
        assertEquals(List.of("kind"), labels(app));
        assertEquals("body", Gui.find(app.attribs, JComboBox.class, c -> true).getSelectedItem());
        // The pane lists book's attributes as id then edition, although View XML writes edition
        // first.
        Gui.select(app, el(app, "book", 0));
        assertEquals(List.of("id", "edition"), labels(app));
        Node para = el(app, "para", 0);
        // Child 1 of the first para is an entity reference: the pane shows its expanded text and
        // cannot be edited, while a CDATA section's text can.
        Gui.select(app, para.getChildNodes().item(1));
        assertEquals("Ann Writer", app.data.getText());
        assertFalse(app.data.isEditable());
        Gui.select(app, el(app, "item", 1).getLastChild());
        assertEquals("<tree>", app.data.getText());
        assertTrue(app.data.isEditable());
        XMLPro shop = shop();
        // The second item has no kind, yet an empty kind field is expected, since the first item
        // has one.
        Gui.select(shop, el(shop, "item", 1));
        assertEquals(List.of("id", "kind"), labels(shop));
        assertEquals("", attField(shop, "kind").getText());
        Gui.select(shop, el(shop, "item", 1).getLastChild());
        assertEquals("ripe", shop.data.getText());
        // A comment shows its text and clears the attribute pane.
        assertTrue(shop.attribs.curr.getComponentCount() == 0);
    }

    @Test
    public void editingAnAttributeCommitsWhenTheFieldLosesFocus() throws Exception {
        XMLPro app = shop();
        Element item = el(app, "item", 0);
        Gui.select(app, item);
        JTextField kind = attField(app, "kind");
        Gui.edt(() -> kind.setText("b<c"));
        loseFocus(kind);
        // The committed b<c is stored as b&lt;c in the DOM attribute, and the document is marked
        // modified.
        assertEquals("b&lt;c", item.getAttribute("kind"));
        assertTrue(app.xmlDocument.modified);
        Gui.edt(() -> kind.setText(""));
        loseFocus(kind);
        // An empty value is expected to remove the attribute, so the test expects null and View
        // XML leaves kind out.
        assertNull(item.getAttribute("kind"));
        assertTrue(Gui.viewXML(app).contains("<item id=\"1\">Apple</item>"));
        XMLPro book = Gui.start(BOOK);
        Element chapter = el(book, "chapter", 1);
        Gui.select(book, chapter);
        JComboBox combo = Gui.find(book.attribs, JComboBox.class, c -> true);
        // For a DTD enumeration the value is applied when the combo selection changes, with no
        // focus event.
        Gui.edt(() -> combo.setSelectedItem("appendix"));
        assertEquals("appendix", chapter.getAttribute("kind"));
        assertTrue(book.xmlDocument.modified);
    }

    @Test
    public void editingTextCommitsIntoTheNodeWhenThePaneLosesFocus() throws Exception {
        XMLPro app = shop();
        Node apple = el(app, "item", 0).getFirstChild();
        Gui.select(app, apple);
        Gui.edt(() -> app.data.setText("Green apple"));
        Node comment = el(app, "item", 1).getLastChild();
        // Another node is selected before the focus loss, yet the commit must reach the node whose
        // text was shown, and the pane then shows the comment.
        Gui.select(app, comment);
        loseFocus(app.data);
        assertEquals("Green apple", apple.getNodeValue());
        assertEquals("ripe", app.data.getText());
        Gui.edt(() -> app.data.setText("soft"));
        loseFocus(app.data);
        Gui.select(app, apple);
        javax.swing.JTree t = app.elems.theTree;
        // The apple row is rendered as if selected, to check that the tree shows the committed
        // text.
        Component row = t.getCellRenderer().getTreeCellRendererComponent(t, app.elems.selectedElem, true, false, true, 0, false);
        assertEquals("Green apple", ((KTextArea)row).text.getText());
        String xml = Gui.viewXML(app);
        assertTrue(xml, xml.contains("<item id=\"1\" kind=\"a\">Green apple</item>\n  <item id=\"2\">Pear<!--soft--></item>"));
    }

    @Test
    public void addsChildrenFromThePalettesAndThePopup() throws Exception {
        XMLPro app = Gui.start(BOOK);
        Element list = el(app, "list", 0);
        Gui.select(app, list);
        // item is picked in the element palette and inserted; it must become list's last child and
        // the selection.
        Gui.edt(() -> app.elemPalette.elemList.setSelectedValue("item", false));
        Gui.press(app.elemPalette, "Insert");
        // Waits on the DOM because the palette button's action runs later on the event thread; the
        // empty edt call then lets the selection update finish.
        Gui.waitFor("the new item", () -> list.getChildNodes().getLength() == 3 ? true : null);
        Gui.edt(() -> {});
        assertEquals(list.getLastChild(), app.elems.selectedElem.e);
        Gui.select(app, list);
        click(app, "item");
        assertEquals(4, list.getChildNodes().getLength());
        Element para = el(app, "para", 0);
        // Each popup add appends one node of the matching type as para's last child and selects
        // it; publisher is an entity name offered in the popup.
        String[] adds = { "Add PCDATA", "Add CDATA", "Add Comment", "publisher" };
        short[] types = { Node.TEXT_NODE, Node.CDATA_SECTION_NODE, Node.COMMENT_NODE, Node.ENTITY_REFERENCE_NODE };
        for (int i = 0; i < adds.length; i++) {
            Gui.select(app, para);
            click(app, adds[i]);
            assertEquals(types[i], para.getLastChild().getNodeType());
            assertEquals(para.getLastChild(), app.elems.selectedElem.e);
        }
        Gui.select(app, para);
        Gui.edt(() -> app.entityPalette.entityList.setSelectedValue("author", false));
        Gui.press(app.entityPalette, "Insert");
        Gui.waitFor("the entity", () -> para.getLastChild().getNodeName().equals("author") ? true : null);
        Gui.edt(() -> {});
        // The added PCDATA is empty and leaves no trace, so the tail reads CDATA, comment,
        // publisher from the popup, then author from the entity palette.
        assertTrue(Gui.viewXML(app).contains("<para>Written by &author; for &publisher;.<![CDATA[]]><!---->&publisher;&author;</para>"));
        StringBuilder many = new StringBuilder("<r>");
        for (int i = 0; i < 16; i++) many.append("<e").append(i).append("/>");
        XMLPro wide = Gui.start(Gui.write("wide.xml", many + "</r>"));
        List<JMenuItem> items = popup(wide);
        JMenu addElement = (JMenu)items.get(0);
        // With 16 child types, the first popup entry is a submenu of 17 items whose last one, at
        // index 16, points to the element palette.
        assertEquals(17, addElement.getItemCount());
        assertEquals("More in Element Palette...", addElement.getItem(16).getText());
    }

    @Test
    public void deleteRemovesTheNodeButNeverTheRoot() throws Exception {
        XMLPro app = Gui.start(BOOK);
        Element book = el(app, "book", 0);
        Gui.select(app, el(app, "chapter", 0));
        Gui.menu(app, "Tools", "Delete Element");
        Gui.edt(() -> {});
        // Deleting the first chapter removes its subtree, the only list included, from both DOM
        // and tree.
        assertEquals(1, book.getElementsByTagName("chapter").getLength());
        assertEquals(0, book.getElementsByTagName("list").getLength());
        assertEquals(2, app.elems.tree.getChildCount());
        // With the first chapter gone, title index 1 is the remaining chapter's title.
        Gui.select(app, el(app, "title", 1));
        click(app, "Delete Element");
        assertEquals(0, el(app, "chapter", 0).getElementsByTagName("title").getLength());
        Gui.select(app, book);
        // Delete on the root must be ignored.
        Gui.menu(app, "Tools", "Delete Element");
        Gui.edt(() -> {});
        assertEquals(book, app.xmlDocument.document.getDocumentElement());
        // The regex cuts everything up to the end of the internal subset plus the final newline,
        // leaving only the root element.
        assertEquals("<book edition=\"1\" id=\"b1\">\n  <title>Editing XML</title>\n  <chapter>\n    <para>&legal;</para>\n  </chapter>\n</book>",
                     Gui.viewXML(app).replaceAll("(?s).*\\]>\n|\n$", ""));
    }

    /**
     * Direct child names, each followed by a space, so nodes such as #text and #comment appear
     * too.
     */
    static String children(Node n) {
        StringBuilder sb = new StringBuilder();
        for (Node k = n.getFirstChild(); k != null; k = k.getNextSibling()) sb.append(k.getNodeName()).append(' ');
        return sb.toString();
    }

    /**
     * The same format built from tree rows, so comparing it with children checks that the tree
     * keeps in step with the DOM.
     */
    static String rows(ElemNode n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n.getChildCount(); i++) sb.append(((ElemNode)n.getChildAt(i)).e.getNodeName()).append(' ');
        return sb.toString();
    }

    @Test
    public void moveUpAndDownSwapWithTheNeighbourInTreeAndDocument() throws Exception {
        XMLPro app = shop();
        Element shop = el(app, "shop", 0);
        Gui.select(app, el(app, "box", 0));
        Gui.menu(app, "Tools", "Move Element Up");
        Gui.edt(() -> {});
        // box swaps with the second item and the tree rows must follow.
        assertEquals("item box item ", children(shop));
        assertEquals(children(shop), rows(app.elems.tree));
        // Toolbar buttons are found by tooltip.
        javax.swing.AbstractButton up = Gui.find(app.tb, javax.swing.AbstractButton.class, b -> "Move Element Up".equals(b.getToolTipText()));
        Gui.edt(up::doClick);
        assertEquals("box item item ", children(shop));
        click(app, "Move Element Down");
        assertEquals("item box item ", children(shop));
        javax.swing.AbstractButton down = Gui.find(app.tb, javax.swing.AbstractButton.class, b -> "Move Element Down".equals(b.getToolTipText()));
        Gui.edt(down::doClick);
        Gui.menu(app, "Tools", "Move Element Down");
        Gui.edt(() -> {});
        // Popup, toolbar and menu each move box; the menu's move down starts with box already
        // last, so the order stays item item box.
        assertEquals("item item box ", children(shop));
        assertEquals(children(shop), rows(app.elems.tree));
        assertTrue(app.xmlDocument.modified);
        XMLPro pi = Gui.start(Gui.write("pi.xml", "<r><a/><?pi x?><b/><c/></r>"));
        Gui.select(pi, el(pi, "a", 0));
        Gui.menu(pi, "Tools", "Move Element Down");
        Gui.edt(() -> {});
        Gui.select(pi, el(pi, "c", 0));
        Gui.menu(pi, "Tools", "Move Element Up");
        Gui.edt(() -> {});
        // Moves skip non-element siblings: a moving down swaps with b, giving pi b a c, then c
        // moving up swaps with a, giving pi b c a.
        assertEquals("pi b c a ", children(el(pi, "r", 0)));
    }

    /** Drops the selected node onto the row of target, as the end of a drag does. */
    static void drop(XMLPro app, Node target) throws Exception {
        Gui.edt(() -> {
            // Selects the target to find its row's bounds, then selects the dragged node again,
            // because the drop is expected to move the current selection; the event lands 5 pixels
            // inside that row.
            ElemNode moved = app.elems.selectedElem;
            app.selectNodeInTree(target);
            java.awt.Rectangle r = app.elems.theTree.getPathBounds(app.elems.theTree.getSelectionPath());
            app.selectNodeInTree(moved.e);
            app.elems.theDropTargetListener.drop(new java.awt.dnd.DropTargetDropEvent(
                app.elems.theDropTarget.getDropTargetContext(), new java.awt.Point(r.x + 5, r.y + 5),
                java.awt.dnd.DnDConstants.ACTION_MOVE, java.awt.dnd.DnDConstants.ACTION_MOVE));
        });
    }

    @Test
    public void aDroppedNodeBecomesTheLastChildOfTheElementButNotOfText() throws Exception {
        XMLPro app = shop();
        Element box = el(app, "box", 0);
        Gui.select(app, el(app, "item", 0));
        drop(app, box);
        // Dropped on an element, the item is appended after box's CDATA section, and box's tree
        // rows match.
        assertEquals("#cdata-section item ", children(box));
        assertEquals(children(box), rows((ElemNode)app.elems.selectedElem.getParent()));
        // Item 0 is now the Pear item; dropping the moved item onto its text must leave it inside
        // box.
        Node pear = el(app, "item", 0).getFirstChild();
        Gui.select(app, el(app, "item", 1));
        drop(app, pear);
        assertEquals(box, el(app, "item", 1).getParentNode());
        assertTrue(Gui.viewXML(app).contains("<box><![CDATA[x<y]]><item id=\"1\" kind=\"a\">Apple</item></box>"));
    }

    @Test
    public void expandAndCollapseBeneath() throws Exception {
        XMLPro app = Gui.start(BOOK);
        javax.swing.JTree t = app.elems.theTree;
        Gui.select(app, el(app, "book", 0));
        click(app, "Expand Beneath");
        Gui.select(app, el(app, "item", 0));
        // Expand Beneath on the root opens every level, so the first item's parent list is
        // expanded.
        assertTrue(t.isExpanded(t.getSelectionPath().getParentPath()));
        Gui.select(app, el(app, "chapter", 0));
        click(app, "Collapse Beneath");
        assertFalse(t.isExpanded(t.getSelectionPath()));
        Gui.edt(() -> t.expandPath(t.getSelectionPath()));
        Gui.edt(() -> {});
        int listRow = -1;
        for (int i = 0; i < t.getRowCount(); i++)
            if (((ElemNode)t.getPathForRow(i).getLastPathComponent()).e.getNodeName().equals("list")) listRow = i;
        // Collapse Beneath must collapse descendants too, so list stays collapsed after only the
        // chapter is expanded again.
        assertFalse(t.isExpanded(listRow));
    }

    @Test
    public void cutCopyAndPasteActOnElementsInTheTreeAndOnTextInAField() throws Exception {
        XMLPro app = shop();
        Element shop = el(app, "shop", 0);
        Gui.select(app, el(app, "item", 0));
        Gui.menu(app, "Edit", "Copy");
        Gui.select(app, shop);
        Gui.menu(app, "Edit", "Paste");
        Gui.select(app, shop);
        Gui.menu(app, "Edit", "Paste");
        Gui.edt(() -> {});
        // Copy, then two pastes on the root, appends two copies of the first item at the end.
        assertEquals("item item box item item ", children(shop));
        assertEquals(children(shop), rows(app.elems.tree));
        Gui.select(app, el(app, "box", 0));
        Gui.menu(app, "Edit", "Cut");
        Gui.select(app, el(app, "item", 1));
        Gui.menu(app, "Edit", "Paste");
        Gui.edt(() -> {});
        assertEquals("item item item item ", children(shop));
        // Cut removes box, and pasting with the second item selected appends box as that item's
        // last child, after its comment.
        assertTrue(Gui.viewXML(app).contains("<item id=\"2\">Pear<!--ripe--><box><![CDATA[x<y]]></box></item>"));
        Gui.select(app, el(app, "item", 0).getFirstChild());
        gainFocus(app.data);
        Gui.edt(app.data::selectAll);
        Gui.menu(app, "Edit", "Copy");
        Gui.edt(() -> app.data.setCaretPosition(5));
        Gui.menu(app, "Edit", "Paste");
        Gui.edt(() -> {});
        // With the text pane focused, Copy and Paste act on its text, not on nodes: Apple pasted
        // at caret 5 gives AppleApple.
        assertEquals("AppleApple", app.data.getText());
        Gui.edt(() -> app.data.select(0, 5));
        Gui.menu(app, "Edit", "Cut");
        Gui.edt(() -> {});
        assertEquals("Apple", app.data.getText());
        // Cut of the first five characters brings the text back to Apple and leaves the elements
        // alone.
        assertEquals("item item item item ", children(shop));
        XMLPro book = Gui.start(BOOK);
        Element para = el(book, "para", 1);
        Gui.select(book, para.getFirstChild());
        Gui.menu(book, "Edit", "Copy");
        Gui.select(book, para);
        Gui.menu(book, "Edit", "Paste");
        Gui.edt(() -> {});
        assertEquals("legal", para.getLastChild().getNodeName());
        // Copying the legal reference and pasting on its para appends a new reference, which is a
        // leaf.
        assertTrue(book.elems.selectedElem.isLeaf());
    }

    static void undo(XMLPro app) throws Exception {
        // Checks that undo is enabled, undoes, then expects both entries of undoItem disabled, so
        // after one undo there is nothing left to undo.
        assertTrue(app.undoItem[1].isEnabled());
        Gui.menu(app, "Edit", "Undo");
        Gui.edt(() -> {});
        assertFalse(app.undoItem[1].isEnabled());
        assertFalse(app.undoItem[0].isEnabled());
    }

    @Test
    public void undoRevertsTheLastChangeOfEachKind() throws Exception {
        XMLPro app = shop();
        Element shop = el(app, "shop", 0), item = el(app, "item", 0), box = el(app, "box", 0);
        // The serialised document before any edit; once every change is undone, the text must
        // match it exactly.
        String before = Gui.viewXML(app);
        Gui.select(app, item);
        JTextField kind = attField(app, "kind");
        Gui.edt(() -> kind.setText("z"));
        Gui.select(app, box);
        // The edit is committed after box is selected, yet undo must restore kind on item and
        // never put it on box.
        loseFocus(kind);
        assertEquals("z", item.getAttribute("kind"));
        undo(app);
        assertEquals("a", item.getAttribute("kind"));
        assertFalse(box.hasAttribute("kind"));
        Gui.select(app, item.getFirstChild());
        Gui.edt(() -> app.data.setText("Plum"));
        Gui.select(app, item);
        loseFocus(app.data);
        undo(app);
        assertEquals("Apple", item.getFirstChild().getNodeValue());
        Gui.select(app, box);
        // Add, delete, move and drop are each undone right away, one at a time.
        click(app, "Add Comment");
        undo(app);
        Gui.select(app, item);
        Gui.menu(app, "Tools", "Delete Element");
        Gui.edt(() -> {});
        undo(app);
        Gui.select(app, box);
        Gui.menu(app, "Tools", "Move Element Up");
        Gui.edt(() -> {});
        undo(app);
        Gui.select(app, item);
        drop(app, box);
        undo(app);
        assertEquals("item item box ", children(shop));
        assertEquals(children(shop), rows(app.elems.tree));
        assertEquals(before, Gui.viewXML(app));
    }

    @Test
    public void elementWizardAddsAndRemovesElementTypes() throws Exception {
        XMLPro app = shop();
        Gui.menu(app, "Tools", "Element Wizard");
        java.awt.Dialog d = Gui.dialog("Element Wizard");
        javax.swing.JList list = Gui.find(d, javax.swing.JList.class, l -> true);
        // The wizard lists types sorted; crate is inserted in its place and shows up in the
        // element palette.
        assertEquals("[box, item, shop]", Collections.list(((javax.swing.DefaultListModel)list.getModel()).elements()).toString());
        Gui.edt(() -> Gui.all(d, JTextField.class).get(0).setText("crate"));
        Gui.press(d, "Add");
        Gui.edt(() -> {});
        assertEquals("[box, crate, item, shop]", Collections.list(((javax.swing.DefaultListModel)list.getModel()).elements()).toString());
        assertTrue(palette(app).contains("crate"));
        Gui.edt(() -> Gui.all(d, JTextField.class).get(0).setText("item"));
        Gui.press(d, "Add");
        Gui.edt(() -> {});
        Gui.select(app, el(app, "item", 0));
        // Adding an existing name leaves item's attributes as they were.
        assertEquals(List.of("id", "kind"), labels(app));
        Gui.edt(() -> list.setSelectedValue("shop", false));
        Gui.press(d, "Remove");
        assertTrue(Gui.answer("Attention", "OK").contains("Cannot delete root element type"));
        Gui.edt(() -> list.setSelectedValue("item", false));
        Gui.press(d, "Remove");
        // After the root type is refused, removing item and confirming deletes every item element
        // from DOM and tree.
        Gui.answer("Alert", "Yes");
        Gui.edt(() -> {});
        assertEquals("box ", children(el(app, "shop", 0)));
        assertEquals("box ", rows(app.elems.tree));
        Gui.answer("Element Wizard", "Close");
        XMLPro book = Gui.start(BOOK);
        Gui.menu(book, "Tools", "Element Wizard");
        java.awt.Dialog d2 = Gui.dialog("Element Wizard");
        Gui.edt(() -> Gui.find(d2, javax.swing.JList.class, l -> true).setSelectedValue("chapter", false));
        Gui.press(d2, "Remove");
        // Types declared in the DTD cannot be removed.
        assertTrue(Gui.answer("Attention", "OK").contains("Cannot delete elements in DTD"));
        Gui.answer("Element Wizard", "Close");
    }

    @Test
    public void attributeWizardAddsAndRemovesAttributeNames() throws Exception {
        XMLPro app = shop();
        Gui.select(app, el(app, "item", 1));
        Gui.menu(app, "Tools", "Attribute Wizard");
        java.awt.Dialog d = Gui.dialog("Attribute Wizard");
        List<javax.swing.JList> lists = Gui.all(d, javax.swing.JList.class);
        // Picking item in the first list fills the second with its attribute names; Add appends
        // weight, and the pane for the selected item shows it at once.
        Gui.edt(() -> lists.get(0).setSelectedValue("item", false));
        assertEquals("[id, kind]", Collections.list(((javax.swing.DefaultListModel)lists.get(1).getModel()).elements()).toString());
        Gui.edt(() -> Gui.all(d, JTextField.class).get(0).setText("weight"));
        Gui.press(d, "Add");
        Gui.edt(() -> {});
        assertEquals("[id, kind, weight]", Collections.list(((javax.swing.DefaultListModel)lists.get(1).getModel()).elements()).toString());
        assertEquals(List.of("id", "kind", "weight"), labels(app));
        Gui.edt(() -> lists.get(1).setSelectedValue("id", false));
        Gui.press(d, "Remove");
        Gui.answer("Alert", "Yes");
        Gui.answer("Attribute Wizard", "Close");
        // Removing id and confirming takes it from every item, so the test expects null for both.
        assertNull(el(app, "item", 0).getAttribute("id"));
        assertNull(el(app, "item", 1).getAttribute("id"));
        assertEquals(List.of("kind", "weight"), labels(app));
        XMLPro book = Gui.start(BOOK);
        Gui.menu(book, "Tools", "Attribute Wizard");
        java.awt.Dialog d2 = Gui.dialog("Attribute Wizard");
        Gui.edt(() -> {
            Gui.all(d2, javax.swing.JList.class).get(0).setSelectedValue("chapter", false);
            Gui.all(d2, JTextField.class).get(0).setText("x");
        });
        Gui.press(d2, "Add");
        // Attributes of an element declared in the DTD cannot be added through the wizard.
        assertTrue(Gui.answer("Attention", "OK").contains("Attributes for this element specified in DTD"));
        Gui.answer("Attribute Wizard", "Close");
    }
}
