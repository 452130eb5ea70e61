/*
 * Tests the revalidation of a parsed document. Each case writes a document with an internal DTD
 * subset, parses it with a handler that records warnings, and revalidates the root. The result of
 * validate is null when the document is valid. Otherwise it is the first offending element or
 * attribute, and the warning text names the cause. The parser and errors fields are replaced on
 * each validate call, so later assertions read the most recent parse.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The revalidation that Validate runs: content models, EMPTY, the attribute rules, entities, IDs
 * and the root's type.
 */
public class ValidationRulesTest {
    WelvaniaParser parser;
    XMLError errors;

    /** Parses the document, DOCTYPE r, with the internal subset and revalidates its root. */
    Node validate(String declarations, String body, String... files) throws Exception {
        String path = Gui.write("t.xml", "<!DOCTYPE r [" + declarations + "]>" + body, files);
        parser = new WelvaniaParser();
        errors = new XMLError();
        parser.setErrorHandler(errors);
        parser.parse(path);
        return parser.validate(parser.getDocument().getDocumentElement());
    }

    void valid(String declarations, String body) throws Exception {
        assertNull(body, validate(declarations, body));
    }

    /**
     * The root itself must be the reported node, and the warning must quote its name.
     */
    void invalid(String declarations, String body) throws Exception {
        Node bad = validate(declarations, body);
        assertEquals(body, "r", bad.getNodeName());
        assertTrue(errors.getWarning().contains("\"r\""));
    }

    /**
     * Three EMPTY leaves that the content-model cases build from.
     */
    static final String LEAVES = "<!ELEMENT a EMPTY><!ELEMENT b EMPTY><!ELEMENT c EMPTY>";

    @Test
    public void contentModels() throws Exception {
        String seq = "<!ELEMENT r (a,b)>" + LEAVES;
        valid(seq, "<r><a/><b/></r>");
        invalid(seq, "<r><b/><a/></r>");
        invalid(seq, "<r><a/></r>");
        String choice = "<!ELEMENT r (a|b)>" + LEAVES;
        valid(choice, "<r><b/></r>");
        invalid(choice, "<r><a/><b/></r>");
        String repeat = "<!ELEMENT r (a?,b*,(c,a)+)>" + LEAVES;
        valid(repeat, "<r><c/><a/></r>");
        valid(repeat, "<r><a/><b/><b/><c/><a/><c/><a/></r>");
        invalid(repeat, "<r><a/><a/><c/><a/></r>");
        invalid(repeat, "<r><b/></r>");
        // A run of text counts as a #PCDATA child, and element-only models reject it.
        invalid(repeat, "<r><c/><a/>text</r>");
        String mixed = "<!ELEMENT r (#PCDATA|a)*>" + LEAVES;
        valid(mixed, "<r>x<a/>y<a/></r>");
        invalid(mixed, "<r>x<b/></r>");
        valid("<!ELEMENT r ANY>" + LEAVES, "<r>x<b/></r>");
        invalid("<!ELEMENT r EMPTY>", "<r>x</r>");
        valid("<!ELEMENT r EMPTY>", "<r/>");
    }

    @Test
    public void theFirstFaultInDocumentOrderIsReported() throws Exception {
        // The root's children match (a,b), but b is EMPTY yet holds c, so b is reported rather
        // than r.
        Node bad = validate("<!ELEMENT r (a,b)>" + LEAVES, "<r><a/><b><c/></b></r>");
        assertEquals("b", bad.getNodeName());
        // An element with no declaration is reported itself.
        bad = validate("<!ELEMENT r (a)>", "<r><a/></r>");
        assertEquals("a", bad.getNodeName());
        assertTrue(errors.getWarning().contains("not declared"));
    }

    @Test
    public void attributeRules() throws Exception {
        String atts = "<!ELEMENT r EMPTY><!ATTLIST r id CDATA #REQUIRED kind (x|y) 'x' v CDATA #FIXED '1'>";
        valid(atts, "<r id='1'/>");
        valid(atts, "<r id='1' kind='y' v='1'/>");
        // A missing #REQUIRED attribute reports the element, not an attribute node.
        assertEquals(Node.ELEMENT_NODE, validate(atts, "<r/>").getNodeType());
        assertTrue(errors.getWarning().contains("required"));
        Element r = (Element)parser.getDocument().getDocumentElement();
        // Edits the parsed tree and revalidates in place without reparsing. The value z is outside
        // (x|y), so the attribute node is returned.
        r.setAttribute("id", "2");
        r.setAttribute("kind", "z");
        Node bad = parser.validate(r);
        assertEquals(r.getAttributeNode("kind"), bad);
        assertEquals(r, parser.getErrorElement());
        r.setAttribute("kind", "y");
        // v is #FIXED as '1', so any other value fails.
        r.setAttribute("v", "2");
        assertEquals(r.getAttributeNode("v"), parser.validate(r));
        Node foo = validate("<!ELEMENT r (a*)><!ELEMENT a (#PCDATA)><!ATTLIST a n CDATA #IMPLIED>",
                            "<r><a n='1'>one</a><a foo='x'>two</a></r>");
        assertEquals("foo", foo.getNodeName());
        assertEquals(parser.getErrorElement(), ((Attr)foo).getOwnerElement());
        assertTrue(errors.getWarning().contains("\"foo\" is not declared for element \"a\""));
    }

    @Test
    public void entityContentIdsAndTheRootType() throws Exception {
        String ents = "<!ELEMENT r (a+)><!ELEMENT a (#PCDATA|em)*><!ELEMENT em (#PCDATA)><!ENTITY two '<a>two</a><a>three</a>'>"
            + "<!ENTITY ch SYSTEM 'ch.xml'><!ENTITY bad '<b/>'><!ENTITY deep '<a><em><em/></em></a>'>";
        // Internal and external entity text is checked as if it stood in place.
        assertNull(validate(ents, "<r><a>one</a>&two;&ch;</r>", "ch.xml", "<a>four <em>x</em></a>"));
        invalid(ents, "<r><a>one</a>&bad;</r>");
        // em allows only text, so the nested em inside it is the fault.
        assertEquals("em", validate(ents, "<r><a>one</a>&deep;</r>").getNodeName());
        String ids = "<!ELEMENT r (a*)><!ELEMENT a (#PCDATA)><!ATTLIST a id ID #IMPLIED ref IDREFS #IMPLIED tok NMTOKEN #IMPLIED>";
        // An IDREFS value may point to IDs declared later in the document.
        valid(ids, "<r><a ref='x2 x3' tok='t'/><a id='x2'/><a id='x3'/></r>");
        // A duplicate ID is reported on its second occurrence.
        Node bad = validate(ids, "<r><a id='x1'>one</a><a id='x1'>two</a></r>");
        assertEquals(parser.getDocument().getDocumentElement().getLastChild(), ((Attr)bad).getOwnerElement());
        assertTrue(errors.getWarning().contains("\"x1\""));
        assertEquals("ref", validate(ids, "<r><a ref='x2 nowhere'/><a id='x2'/></r>").getNodeName());
        assertTrue(errors.getWarning().contains("\"nowhere\""));
        // A space makes the value two tokens, which NMTOKEN rejects. An ID beginning with a digit
        // is not a valid name.
        assertEquals("tok", validate(ids, "<r><a tok='a b'/></r>").getNodeName());
        assertEquals("id", validate(ids, "<r><a id='1x'/></r>").getNodeName());
        // The root's name must match the DOCTYPE name r.
        assertEquals("a", validate(ids, "<a>one</a>").getNodeName());
        assertTrue(errors.getWarning().contains("DOCTYPE"));
    }
}
