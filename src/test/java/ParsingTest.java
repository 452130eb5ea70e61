/*
 * Checks how the editor loads documents: DTD-driven palettes and entities, validation, the text
 * that View XML and View DTD produce, and what happens with malformed or missing files. Each test
 * starts XMLPro through Gui, reads its fields directly and answers modal dialogs by title, and
 * tearDown disposes every window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ParsingTest {
    static final String BOOK = "examples/book.xml";

    @After
    public void tearDown() throws Exception {
        Gui.closeAll();
    }

    /**
     * Palette entries as a list string such as [chapter, title], so that whole contents compare at
     * once.
     */
    static String palette(XMLPro app) {
        return Collections.list(app.elemPalette.model.elements()).toString();
    }

    /**
     * Returns the n-th direct child with this name, counting from 0, or null; n counts down only
     * on a name match, so other siblings are skipped.
     */
    static Element child(Node parent, String name, int n) {
        for (Node k = parent.getFirstChild(); k != null; k = k.getNextSibling())
            if (k.getNodeName().equals(name) && n-- == 0) return (Element)k;
        return null;
    }

    @Test
    public void opensADocumentWithItsDTDAndValidatesIt() throws Exception {
        XMLPro app = Gui.start(BOOK);
        Element book = app.xmlDocument.document.getDocumentElement();
        assertEquals("book", book.getTagName());
        // Three rows under the root: the title and two chapters.
        assertEquals(3, app.elems.tree.getChildCount());
        // With the root selected, the palette offers the children its DTD allows, and selecting a
        // chapter switches it to the chapter's content.
        assertEquals("[chapter, title]", palette(app));
        Gui.select(app, child(book, "chapter", 0));
        assertEquals("[list, para, title]", palette(app));
        // Three entities are expected in the entity palette, with internal entity values read into
        // entVals.
        assertEquals(3, app.entityPalette.model.size());
        assertTrue(app.xmlDocument.entVals.get("author").equals("Ann Writer"));
        Gui.menu(app, "Tools", "Validate");
        assertTrue(Gui.answer("Attention", "OK").contains("Validation Successful"));
        // A chapter of 3000 paragraphs checks that a large document still validates; the DTD is
        // copied beside it so the relative SYSTEM id resolves.
        String paras = "<para>p</para>".repeat(3000);
        String big = Gui.write("big.xml", "<!DOCTYPE book SYSTEM \"book.dtd\"><book id=\"b\"><title>T</title><chapter><title>C</title>"
                               + paras + "</chapter></book>", "book.dtd", Files.readString(Path.of("examples/book.dtd")));
        Gui.edt(() -> app.openFile(big));
        Gui.menu(app, "Tools", "Validate");
        assertTrue(Gui.answer("Attention", "OK").contains("Validation Successful"));
    }

    @Test
    public void validateShowsAFaultAfterAMoveBreaksTheOrder() throws Exception {
        XMLPro app = Gui.start(BOOK);
        Element book = app.xmlDocument.document.getDocumentElement();
        Gui.select(app, child(book, "chapter", 0));
        // kind is an enumeration in the DTD, so it is edited with a combo box holding its three
        // values.
        JComboBox kind = Gui.find(app.attribs, JComboBox.class, c -> true);
        assertEquals("intro", kind.getSelectedItem());
        assertEquals(3, kind.getItemCount());
        // Moving the first chapter up is expected to break book's content model (title,chapter+);
        // the error must name book, and book must end up selected.
        Gui.menu(app, "Tools", "Move Element Up");
        Gui.menu(app, "Tools", "Validate");
        assertTrue(Gui.answer("Validation Error", "OK").contains("\"book\""));
        assertEquals(book, app.elems.selectedElem.e);
    }

    @Test
    public void viewXMLReadsBackAsTheSameDocumentAndViewDTDShowsTheDeclarations() throws Exception {
        XMLPro app = Gui.start(BOOK);
        // View XML is expected to keep the internal subset, indent child elements by two spaces,
        // leave entity references unexpanded and keep CDATA sections.
        String xml = Gui.viewXML(app);
        assertTrue(xml, xml.contains("<!DOCTYPE book SYSTEM \"book.dtd\" [\n<!ENTITY author \"Ann Writer\">\n]>"));
        assertTrue(xml, xml.contains("\n  <chapter kind=\"intro\">\n    <title>Starting</title>\n"));
        assertTrue(xml, xml.contains("<para>Written by &author; for &publisher;.</para>"));
        assertTrue(xml, xml.contains("<item>Edit the <![CDATA[<tree>]]></item>"));
        // The output is written with the DTD and the file for the external entity legal beside it;
        // reopening it must reproduce the same text exactly.
        String again = Gui.write("again.xml", xml, "book.dtd", Files.readString(Path.of("examples/book.dtd")),
                                 "legal.txt", "x");
        Gui.edt(() -> app.openFile(again));
        assertEquals(xml, Gui.viewXML(app));
        Gui.menu(app, "Tools", "View DTD");
        String dtd = Gui.answer("View DTD", "OK");
        // View DTD writes the declarations in DTD syntax, external entities included.
        assertTrue(dtd, dtd.contains("<!ELEMENT book (title,chapter+)>\n"));
        assertTrue(dtd, dtd.contains("<!ATTLIST chapter kind (intro|body|appendix) \"body\">\n"));
        assertTrue(dtd, dtd.contains("<!ENTITY legal SYSTEM \"legal.txt\">\n"));
        String pis = Gui.write("pi.xml", "<?xml version=\"1.0\"?><?xml-stylesheet href=\"s.css\"?><!DOCTYPE r ["
                               + "<!ELEMENT r (#PCDATA)>]><r>one<?pi data?><![CDATA[]]></r>");
        Gui.edt(() -> app.openFile(pis));
        xml = Gui.viewXML(app);
        // A processing instruction before the doctype gets its own line, while one inside content
        // and an empty CDATA section stay inline.
        assertTrue(xml, xml.contains("?>\n<?xml-stylesheet href=\"s.css\"?>\n<!DOCTYPE r"));
        assertTrue(xml, xml.contains("<r>one<?pi data?><![CDATA[]]></r>"));
    }

    @Test
    public void aMalformedOrMissingFileLeavesNoDocumentAndNoDoctypeDisablesValidate() throws Exception {
        String bad = Gui.write("bad.xml", "<a>\n<b>\n</a>\n");
        // launch rather than start, because main waits on the error dialog; answering it lets main
        // return.
        Thread main = Gui.launch(bad);
        String said = Gui.answer("Error Opening Document:", "OK");
        main.join();
        // The parse error must give its line, here 3, where </a> meets the still-open b.
        assertTrue(said, said.contains("Line 3:"));
        XMLPro app = Gui.app();
        assertNull(app.xmlDocument.document);
        // later, because a missing file raises a modal error naming the file; no document is
        // loaded afterwards.
        Gui.later(() -> app.openFile("no-such-file.xml"));
        assertTrue(Gui.answer("Error Opening Document:", "OK").contains("no-such-file.xml"));
        assertNull(app.xmlDocument.document);
        String plain = Gui.write("plain.xml", "<a><b/></a>");
        Gui.edt(() -> app.openFile(plain));
        assertEquals("a", app.xmlDocument.document.getDocumentElement().getTagName());
        // A document without a doctype leaves Validate and View DTD disabled.
        assertFalse(Gui.menuItem(app, "Tools", "Validate").isEnabled());
        assertFalse(Gui.menuItem(app, "Tools", "View DTD").isEnabled());
    }
}
