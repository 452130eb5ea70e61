/*
 * Exercises the editor's File, Tools, Options and Help jobs end to end: each test starts XMLPro,
 * clicks menu items through Gui and answers the modal dialogs they raise by title. Clicks that
 * open a modal dialog go through Gui.menu or Gui.later, which return at once, because a click run
 * with invokeAndWait would block while the dialog shows. An edt call with an empty body serves as
 * a barrier, so work queued by a click has run before the assertions read state. tearDown disposes
 * every window, so the next test finds only its own editor.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class DocumentJobsTest {
    /**
     * Sample document for most tests: a book root with a title and two chapters, and the DTD
     * book.dtd.
     */
    static final String BOOK = "examples/book.xml";

    @After
    public void tearDown() throws Exception {
        Gui.closeAll();
    }

    /**
     * Returns the n-th JTextField in depth-first component order, so each index depends on the
     * order in which the dialog adds its fields; List.get throws if there are fewer.
     */
    static JTextField field(java.awt.Container c, int n) {
        return Gui.all(c, JTextField.class).get(n);
    }

    @Test
    public void newAsksTheRootAndEncodingAndCancelKeepsTheDocument() throws Exception {
        XMLPro app = Gui.start(BOOK);
        Gui.menu(app, "File", "New");
        java.awt.Dialog d = Gui.dialog("New Document");
        // The new-document dialog is expected to offer UTF-8 in its second field, while the first
        // field takes the root name.
        assertEquals("UTF-8", field(d, 1).getText());
        Gui.edt(() -> field(d, 0).setText("notes"));
        // Cancel must leave the loaded document untouched, even after a root name was typed.
        Gui.answer("New Document", "Cancel");
        assertEquals("book", app.xmlDocument.document.getDocumentElement().getTagName());
        Gui.menu(app, "File", "New");
        java.awt.Dialog d2 = Gui.dialog("New Document");
        // OK pressed before the root name is set must leave the dialog open; the empty edt call
        // lets the click run before isShowing is checked.
        Gui.press(d2, "OK");
        Gui.edt(() -> {});
        assertTrue(d2.isShowing());
        Gui.edt(() -> field(d2, 0).setText("notes"));
        Gui.answer("New Document", "OK");
        assertEquals("notes", app.xmlDocument.document.getDocumentElement().getTagName());
        // Both the DOM and the tree model's root must carry the new root, and the new document
        // counts as modified.
        assertEquals("notes", ((ElemNode)app.elems.theTree.getModel().getRoot()).e.getNodeName());
        assertTrue(app.xmlDocument.modified);
    }

    @Test
    public void openAsksToSaveAModifiedDocumentThenLoadsTheChosenFile() throws Exception {
        XMLPro app = Gui.start(BOOK);
        String plain = Gui.write("plain.xml", "<list><item>one</item></list>");
        // The document is marked as changed directly so that Open first asks to save; answering No
        // skips the save.
        app.xmlDocument.modified = true;
        Gui.menu(app, "File", "Open");
        assertTrue(Gui.answer("Alert", "No").contains("Save current file?"));
        // chooseFile fills in the AWT file dialog and hides it, which hands the chosen path to the
        // editor.
        Gui.chooseFile("Load Document", new File(plain));
        // The test polls because the document is replaced some time after the file dialog closes;
        // the ternary yields null so that waitFor keeps polling.
        Gui.waitFor("the new document", () -> app.xmlDocument.document != null
            && app.xmlDocument.document.getDocumentElement().getTagName().equals("list") ? true : null);
        Gui.edt(() -> {});
        // One row under the root, for the single item element.
        assertEquals(1, app.elems.tree.getChildCount());
    }

    @Test
    public void saveSaveAsAndPrintAnswerWithTheDemoMessage() throws Exception {
        // The copy sits in a folder of its own, so the test can check below that no other file was
        // written beside it.
        String copy = Gui.write("copy.xml", "<a><b/></a>");
        XMLPro app = Gui.start(copy);
        app.xmlDocument.modified = true;
        // Each of the three menu items is expected to answer with the same notice.
        for (String item : new String[] { "Save", "Save As", "Print" }) {
            Gui.menu(app, "File", item);
            assertTrue(Gui.answer("Attention", "OK").contains("This function not available in demo version"));
        }
        // The first entry of mutableOptions is clicked as a button and must give the same notice.
        javax.swing.AbstractButton saveButton = (javax.swing.AbstractButton)app.mutableOptions[0];
        Gui.later(saveButton::doClick);
        assertTrue(Gui.answer("Attention", "OK").contains("demo version"));
        // Neither the file's content nor the folder's file count may change.
        assertEquals("<a><b/></a>", Files.readString(Path.of(copy)));
        assertEquals(1, new File(copy).getParentFile().list().length);
    }

    @Test
    public void closeAsksToSaveThenLeavesNoDocument() throws Exception {
        XMLPro app = Gui.start(BOOK);
        app.xmlDocument.modified = true;
        Gui.menu(app, "File", "Close");
        // Answering No to the save prompt lets Close go ahead without saving.
        assertTrue(Gui.answer("Alert", "No").contains("Save current file?"));
        Gui.edt(() -> {});
        // After Close the test expects no DOM, empty element and attribute panes, an empty element
        // palette and disabled document commands, including the validateWidgets[1] button.
        assertNull(app.xmlDocument.document);
        assertEquals(0, app.elems.getComponentCount());
        assertEquals(0, app.attribs.curr.getComponentCount());
        assertEquals(0, app.elemPalette.model.size());
        for (String item : new String[] { "Save", "Close" })
            assertFalse(Gui.menuItem(app, "File", item).isEnabled());
        assertFalse(Gui.menuItem(app, "Tools", "Validate").isEnabled());
        assertFalse(app.validateWidgets[1].isEnabled());
    }

    /** Stops System.exit, counting the calls, while the editor's Exit runs. */
    static class NoExit extends SecurityManager {
        /**
         * Counts checkExit calls; the test reads it only after an edt barrier.
         */
        int exits;

        /**
         * Returns normally, so every other permission check passes and installing this manager
         * does not get in the test's way.
         */
        public void checkPermission(java.security.Permission perm) {
        }

        public void checkExit(int status) {
            exits++;
            // Throwing makes System.exit end abnormally instead of stopping the JVM, so the test
            // keeps running.
            throw new SecurityException("exit");
        }
    }

    @Test
    public void exitAsksAboutUnsavedChangesAndTheCloseBoxDoesTheSame() throws Exception {
        XMLPro app = Gui.start(BOOK);
        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Swallows the SecurityException thrown by the exit attempt on whatever thread it lands;
        // the old handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        try {
            app.xmlDocument.modified = true;
            Gui.menu(app, "File", "Exit");
            // Answering No to the unsaved-changes prompt must cancel the exit, so checkExit is
            // never reached.
            assertTrue(Gui.answer("Alert", "No").contains("Document not saved, exit anyway?"));
            assertEquals(0, noExit.exits);
            // The close box must take the same path as Exit; the event is dispatched through later
            // because the prompt it raises is modal.
            Gui.later(() -> app.dispatchEvent(new java.awt.event.WindowEvent(app, java.awt.event.WindowEvent.WINDOW_CLOSING)));
            Gui.answer("Alert", "Yes");
            Gui.edt(() -> {});
            assertEquals(1, noExit.exits);
            app.xmlDocument.modified = false;
            // With no unsaved changes Exit must exit without a prompt, which is why no answer call
            // follows.
            Gui.menu(app, "File", "Exit");
            Gui.edt(() -> {});
            assertEquals(2, noExit.exits);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
            // Done in finally, so a failed assertion cannot leave the manager installed for later
            // tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void associateDTDReplacesOrRemovesTheDoctypeAndValidateThenSaysThereIsNone() throws Exception {
        XMLPro app = Gui.start(BOOK);
        Gui.menu(app, "Tools", "Associate DTD");
        java.awt.Dialog d = Gui.dialog("Associate DTD");
        // The dialog is expected to prefill the root name and the current SYSTEM identifier from
        // the document's doctype.
        assertEquals("book", field(d, 0).getText());
        assertEquals("book.dtd", field(d, 1).getText());
        Gui.edt(() -> field(d, 1).setText("changed.dtd"));
        Gui.answer("Associate DTD", "Cancel");
        Gui.menu(app, "Tools", "Associate DTD");
        // OK with the prefilled values must keep the internal subset, shown by the [ after the
        // SYSTEM id.
        Gui.answer("Associate DTD", "OK");
        assertTrue(Gui.viewXML(app).contains("<!DOCTYPE book SYSTEM \"book.dtd\" ["));
        Gui.menu(app, "Tools", "Associate DTD");
        Gui.press(Gui.dialog("Associate DTD"), "Browse");
        Gui.chooseFile("Browse For DTD", new File("examples/book.dtd"));
        java.awt.Dialog d2 = Gui.dialog("Associate DTD");
        // After the Browse file dialog closes, the chosen path is expected in the SYSTEM field, so
        // the test polls for it.
        Gui.waitFor("SYSTEM from the file dialog", () -> field(d2, 1).getText().endsWith("examples/book.dtd") ? true : null);
        Gui.edt(() -> {
            field(d2, 1).setText("other.dtd");
            field(d2, 2).setText("-//X//DTD Other//EN");
        });
        Gui.answer("Associate DTD", "OK");
        // A switch to a PUBLIC id is expected to warn that a reload is needed and to drop the
        // internal subset, so the doctype now ends with > right before the root.
        assertTrue(Gui.answer("Attention", "OK").contains("Document must be saved and reloaded"));
        assertTrue(Gui.viewXML(app).contains("<!DOCTYPE book PUBLIC \"-//X//DTD Other//EN\" \"other.dtd\">\n<book"));
        Gui.menu(app, "Tools", "Associate DTD");
        // Remove must drop the doctype entirely; after that View DTD, the Validate item and the
        // validate button each report, in their own wording, that there is none.
        Gui.answer("Associate DTD", "Remove");
        Gui.answer("Attention", "OK");
        assertFalse(Gui.viewXML(app).contains("DOCTYPE"));
        Gui.menu(app, "Tools", "View DTD");
        assertTrue(Gui.answer("Attention", "OK").contains("Document Has No DTD"));
        Gui.menu(app, "Tools", "Validate");
        assertTrue(Gui.answer("Attention", "OK").contains("No DTD associated with document"));
        javax.swing.AbstractButton validate = (javax.swing.AbstractButton)app.validateWidgets[1];
        Gui.later(validate::doClick);
        assertTrue(Gui.answer("Attention", "OK").contains("No DTD Associated With Document"));
    }

    @Test
    public void changeXMLEncodingSetsTheEncodingUnlessCancelled() throws Exception {
        XMLPro app = Gui.start(BOOK);
        Gui.menu(app, "Tools", "Change XML Encoding");
        java.awt.Dialog d = Gui.dialog("Change XML Encoding");
        // The encoding dialog starts from the document's current encoding.
        assertEquals("UTF-8", field(d, 0).getText());
        Gui.edt(() -> field(d, 0).setText("ISO-8859-1"));
        Gui.answer("Change XML Encoding", "Cancel");
        // Cancel leaves the XML declaration as it was.
        assertTrue(Gui.viewXML(app).startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
        Gui.menu(app, "Tools", "Change XML Encoding");
        java.awt.Dialog d2 = Gui.dialog("Change XML Encoding");
        Gui.edt(() -> field(d2, 0).setText("ISO-8859-1"));
        Gui.answer("Change XML Encoding", "OK");
        assertTrue(Gui.viewXML(app).startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"));
    }

    /** Opens Find, searches once, and returns the selected node's name, or "Not Found". */
    static String find(XMLPro app, String text, String scope, boolean matchCase) throws Exception {
        Gui.menu(app, "Edit", "Find");
        java.awt.Dialog d = Gui.dialog("Find");
        Gui.edt(() -> {
            field(d, 0).setText(text);
            // The dialog's only check box counts as match case here; the radio button is picked by
            // its label, which names the search scope.
            Gui.find(d, javax.swing.JCheckBox.class, c -> true).setSelected(matchCase);
            Gui.find(d, javax.swing.JRadioButton.class, b -> b.getText().equals(scope)).doClick();
        });
        return next(app, d);
    }

    static String next(XMLPro app, java.awt.Dialog d) throws Exception {
        // The selection is remembered by identity, so a new match is recognised even when it has
        // the same name as the old one.
        ElemNode before = app.elems.selectedElem;
        Gui.press(d, "Find Next");
        // Polls until either the selection changes, giving the new node's name, or an Attention
        // dialog shows, giving its trimmed text; that dialog is left open for the caller to
        // answer.
        return Gui.waitFor("a match or Not Found", () -> {
            if (app.elems.selectedElem != before) return app.elems.selectedElem.e.getNodeName();
            for (java.awt.Window w : java.awt.Window.getWindows())
                if (w.isShowing() && w instanceof java.awt.Dialog && ((java.awt.Dialog)w).getTitle().equals("Attention"))
                    return Gui.text(w).trim();
            return null;
        });
    }

    @Test
    public void findSelectsTheNextMatchInEachScope() throws Exception {
        XMLPro app = Gui.start(BOOK);
        // Match case is off, so CHAP matches the chapter element.
        assertEquals("chapter", find(app, "CHAP", "Element Names", false));
        java.awt.Dialog d = Gui.dialog("Find");
        ElemNode first = app.elems.selectedElem;
        // Find Next from the same dialog must move on to the second chapter, a different node with
        // the same name.
        assertEquals("chapter", next(app, d));
        assertTrue(first != app.elems.selectedElem);
        // There are only two chapters, so a third search reports Not Found, after which the Find
        // dialog is expected to close.
        assertEquals("Not Found", next(app, d));
        Gui.answer("Attention", "OK");
        Gui.gone("Find");
        // With match case on, CHAP no longer matches chapter.
        assertEquals("Not Found", find(app, "CHAP", "Element Names", true));
        Gui.answer("Attention", "OK");
        // A search in each further scope finds a match and leaves the Find dialog open, so the
        // dialog is cancelled before the next search.
        assertEquals("#text", find(app, "starting", "Text Nodes", false));
        Gui.answer("Find", "Cancel");
        assertEquals("chapter", find(app, "kind", "Attribute Names", false));
        Gui.answer("Find", "Cancel");
        assertEquals("book", find(app, "b1", "Attribute Values", false));
        Gui.answer("Find", "Cancel");
        assertEquals("#comment", find(app, "more to", "All", false));
        Gui.answer("Find", "Cancel");
        ElemNode found = app.elems.selectedElem;
        Gui.menu(app, "Edit", "Find");
        java.awt.Dialog empty = Gui.dialog("Find");
        // An empty search text must change nothing and keep the dialog open.
        Gui.press(empty, "Find Next");
        Gui.edt(() -> {});
        assertTrue(found == app.elems.selectedElem);
        assertTrue(empty.isShowing());
        Gui.answer("Find", "Cancel");
    }

    @Test
    public void optionsFlipTheirChecksAndTakeEffectAtOnce() throws Exception {
        XMLPro app = Gui.start(BOOK);
        org.w3c.dom.Element book = app.xmlDocument.document.getDocumentElement();
        org.w3c.dom.Node chapter = book.getElementsByTagName("chapter").item(0);
        Gui.select(app, chapter);
        javax.swing.JTree tree = app.elems.theTree;
        // Builds the renderer component for a node's row: selects the node to get its ElemNode,
        // puts the chapter selection back so the later checks are not disturbed, then asks the
        // tree's renderer as if for row 0.
        java.util.function.Function<org.w3c.dom.Node, java.awt.Component> row = n -> {
            app.selectNodeInTree(n);
            ElemNode e = app.elems.selectedElem;
            app.selectNodeInTree(chapter);
            return tree.getCellRenderer().getTreeCellRendererComponent(tree, e, false, false, true, 0, false);
        };
        org.w3c.dom.Node text = book.getElementsByTagName("title").item(0).getFirstChild();
        // By default a text row renders as a KTextArea; with View PCDATA Text unchecked it becomes
        // a label reading PCDATA, the menu icon turns blank, and the chapter stays selected.
        assertTrue(row.apply(text) instanceof KTextArea);
        Gui.menu(app, "Options", "View PCDATA Text in Tree");
        Gui.edt(() -> {});
        assertEquals(XMLPro.blank, app.viewTextItem.getIcon());
        assertEquals("PCDATA", ((javax.swing.JLabel)row.apply(text)).getText());
        assertEquals(chapter, app.elems.selectedElem.e);
        Gui.menu(app, "Options", "View Attributes in Tree");
        Gui.edt(() -> {});
        assertEquals(XMLPro.check, app.viewAttributesItem.getIcon());
        // With attributes shown, a row reads the name, five spaces, then name=value pairs in
        // brackets.
        assertEquals("chapter     [kind=intro]", ((javax.swing.JLabel)row.apply(chapter)).getText());
        Gui.menu(app, "Options", "Show Entity Palette");
        Gui.edt(() -> {});
        assertTrue(app.entityPalette.isShowing());
        // Closing the entity palette's window must also clear its menu check.
        Gui.edt(() -> app.entityPalette.dispatchEvent(new java.awt.event.WindowEvent(app.entityPalette, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        assertEquals(XMLPro.blank, app.viewEntityItem.getIcon());
        assertFalse(app.entityPalette.isShowing());
        Gui.menu(app, "Options", "Show Element Palette");
        Gui.edt(() -> {});
        // The element palette starts shown, so this turns it off; its list still follows the
        // chapter selection.
        assertFalse(app.elemPalette.isShowing());
        assertEquals(XMLPro.blank, app.viewElementItem.getIcon());
        assertEquals("[list, para, title]", java.util.Collections.list(app.elemPalette.model.elements()).toString());
        // With the DTD constraint off, the palette lists every known element type alphabetically
        // instead of only those allowed in chapter.
        Gui.menu(app, "Options", "Available Elements Constrained by DTD");
        Gui.edt(() -> {});
        assertEquals(XMLPro.blank, app.limitElementsItem.getIcon());
        assertEquals("[book, br, chapter, em, item, list, para, title]",
                     java.util.Collections.list(app.elemPalette.model.elements()).toString());
    }

    @Test
    public void helpOpensTheViewerOnTheHomeTopicAndAboutShowsTheAboutBox() throws Exception {
        // Started without a document.
        XMLPro app = Gui.start();
        Gui.menu(app, "Help", "XML Pro Help");
        Gui.waitFor("the help viewer", () -> app.mainHB.isDisplayed() ? true : null);
        // The help viewer is expected to open on the topic with id intro.
        assertEquals("intro", app.mainHB.getCurrentID().id);
        Gui.edt(() -> app.mainHB.setDisplayed(false));
        // The toolbar's last component is taken as its help button.
        javax.swing.AbstractButton help = (javax.swing.AbstractButton)app.tb.getComponentAtIndex(app.tb.getComponentCount() - 1);
        Gui.later(help::doClick);
        Gui.waitFor("the help viewer", () -> app.mainHB.isDisplayed() ? true : null);
        Gui.edt(() -> app.mainHB.setDisplayed(false));
        Gui.menu(app, "Help", "About");
        Gui.waitFor("the about box", () -> app.aboutBox.isShowing() ? true : null);
    }
}
