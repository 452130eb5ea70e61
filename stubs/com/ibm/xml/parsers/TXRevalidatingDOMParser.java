// Stand-in for the XML4J parser's TXRevalidatingDOMParser (no registry serves XML4J). It parses
// with the SAX parser of the Xerces package, validating against the DTD when the document has a
// DOCTYPE, and builds a TXDocument through the overridable hooks characters, ignorableWhitespace
// and elementDecl, with every error sent through handleError. validate revalidates an edited
// subtree against the declarations of the last parse.
package com.ibm.xml.parsers;

import com.ibm.xml.parser.AttDef;
import com.ibm.xml.parser.DTD;
import com.ibm.xml.parser.ElementDecl;
import com.ibm.xml.parser.EntityDecl;
import com.ibm.xml.parser.ExternalID;
import com.ibm.xml.parser.TXDocument;
import com.ibm.xml.parser.TXText;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.xerces.dom.NodeImpl;
import org.apache.xerces.util.XMLChar;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.Attributes2;
import org.xml.sax.ext.DefaultHandler2;
import org.xml.sax.ext.Locator2;

/**
 * Handler's SAX callbacks keep current on the node that takes the next child, buffer character
 * data until the next markup event flushes it into the string pool, and pass pool indexes to the
 * hooks. validate then works on the built tree: it first records the first element carrying each
 * ID value, then checks each element's attributes and content in document order, stopping at the
 * first fault.
 */
public class TXRevalidatingDOMParser {

    public static class StringPool {
        private final Vector strings = new Vector();

        int addString(String s) {
            strings.addElement(s);
            return strings.size() - 1;
        }

        public String toString(int index) {
            return (String)strings.elementAt(index);
        }
    }

    public static class ParserState {
        private final StringPool pool = new StringPool();

        public StringPool getStringPool() {
            return pool;
        }
    }

    private final ParserState state = new ParserState();
    private final Hashtable models = new Hashtable(), ids = new Hashtable(); // ID value -> first Element
    private ErrorHandler errorHandler;
    private Locator locator;
    private TXDocument document;
    private DTD dtd;
    private Node current;
    private boolean external;
    private Element errorElement;

    public void setErrorHandler(ErrorHandler handler) {
        errorHandler = handler;
    }

    public ParserState getParserState() {
        return state;
    }

    /**
     * Where the event being reported stands; null outside a parse.
     */
    public Locator getLocator() {
        return locator;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * The element of the attribute that validate returned.
     */
    public Element getErrorElement() {
        return errorElement;
    }

    /**
     * Well-formedness errors; validity errors start with "V_" and warnings with "W_".
     */
    protected boolean isFatal(String errorCode) {
        return !errorCode.startsWith("V_") && !errorCode.startsWith("W_");
    }

    protected void handleError(String errorCode, String message) throws Exception {
        if (errorHandler == null) return;
        SAXParseException spe = new SAXParseException(message, getLocator());
        if (errorCode.startsWith("W_")) errorHandler.warning(spe);
        else if (isFatal(errorCode)) errorHandler.fatalError(spe);
        else errorHandler.error(spe);
    }

    /**
     * A contiguous run of text, or a CDATA section.
     */
    public void characters(int stringPoolIndex, boolean isCDATA) throws Exception {
        String text = state.pool.toString(stringPoolIndex);
        current.appendChild(isCDATA ? document.createCDATASection(text) : document.createTextNode(text));
    }

    /**
     * Whitespace in element content.
     */
    public void ignorableWhitespace(int stringPoolIndex, boolean isCDATA) throws Exception {
        TXText text = (TXText)document.createTextNode(state.pool.toString(stringPoolIndex));
        text.setIgnorableWhitespace(true);
        current.appendChild(text);
    }

    public void elementDecl(int stringPoolIndex) throws Exception {
        String name = state.pool.toString(stringPoolIndex);
        dtd.addElementDecl(new ElementDecl(name, (String)models.get(name)), external);
    }

    /**
     * fileName is a file path or a URL.
     */
    public void parse(String fileName) throws IOException, SAXException {
        String systemId;
        try {
            systemId = new URL(fileName).toString();
        } catch (MalformedURLException e) {
            systemId = new File(fileName).toURI().toString();
        }
        document = new TXDocument();
        current = document;
        dtd = null;
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setValidating(true);
            // validates only a document that names a DTD
            factory.setFeature("http://apache.org/xml/features/validation/dynamic", true);
            SAXParser parser = factory.newSAXParser();
            Handler handler = new Handler();
            XMLReader reader = parser.getXMLReader();
            reader.setFeature("http://xml.org/sax/features/resolve-dtd-uris", false);
            reader.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
            reader.setProperty("http://xml.org/sax/properties/declaration-handler", handler);
            parser.parse(new InputSource(systemId), handler);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        } finally {
            locator = null;
        }
    }

    /**
     * Checks the subtree at element against the declarations of the last parse. Returns null when
     * it is valid; otherwise reports the first fault in document order through handleError and
     * returns the invalid node, the Attr node for a bad or undeclared attribute. IDs and IDREFs are
     * checked against the whole document, and the document element against the DOCTYPE's name.
     */
    public Node validate(Element element) throws Exception {
        errorElement = null;
        ids.clear();
        if (dtd == null) return check(element);
        NodeList all = element.getOwnerDocument().getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element)all.item(i);
            for (Enumeration d = dtd.getAttributeDeclarations(e.getTagName()); d.hasMoreElements();) {
                AttDef def = (AttDef)d.nextElement();
                Attr attr = e.getAttributeNode(def.getName());
                if (def.getDeclaredType() == AttDef.ID && attr != null && !ids.containsKey(attr.getValue()))
                    ids.put(attr.getValue(), e);
            }
        }
        if (element == element.getOwnerDocument().getDocumentElement() && !dtd.getName().equals(element.getTagName()))
            return fault(element, element, "V_ROOT", "The document element \"" + element.getTagName()
                         + "\" is not of the type \"" + dtd.getName() + "\" that the DOCTYPE names.");
        return check(element);
    }

    private Node check(Element element) throws Exception {
        String name = element.getTagName();
        ElementDecl decl = dtd == null ? null : dtd.getElementDeclaration(name);
        if (decl == null)
            return fault(element, element, "V_UNDECLARED", "Element type \"" + name + "\" is not declared.");
        Vector declared = new Vector();
        for (Enumeration e = dtd.getAttributeDeclarations(name); e.hasMoreElements();) {
            AttDef def = (AttDef)e.nextElement();
            declared.addElement(def.getName());
            Attr attr = element.getAttributeNode(def.getName());
            String what = "Attribute \"" + def.getName() + "\" of element \"" + name + "\"";
            if (attr == null) {
                if (def.getDefaultType() == AttDef.REQUIRED)
                    return fault(element, element, "V_REQUIRED", what + " is required.");
                continue;
            }
            String value = attr.getValue();
            if (def.getDeclaredType() == AttDef.NAME_TOKEN_GROUP && !Collections.list(def.elements()).contains(value))
                return fault(element, attr, "V_ENUMERATION", what + " has the value \"" + value + "\", which is not declared.");
            if (def.getDefaultType() == AttDef.FIXED && !value.equals(def.getDefaultStringValue()))
                return fault(element, attr, "V_FIXED", what + " must have the value \"" + def.getDefaultStringValue() + "\".");
            int type = def.getDeclaredType();
            boolean tokens = type == AttDef.NMTOKEN || type == AttDef.NMTOKENS;
            String[] names = type == AttDef.IDREFS || type == AttDef.NMTOKENS ? value.trim().split("\\s+") : new String[] { value };
            for (int i = 0; i < names.length; i++) {
                if ((tokens || type == AttDef.ID || type == AttDef.IDREF || type == AttDef.IDREFS)
                    && !(tokens ? XMLChar.isValidNmtoken(names[i]) : XMLChar.isValidName(names[i])))
                    return fault(element, attr, "V_NAME", what + " holds \"" + names[i] + "\", which is not "
                                 + (tokens ? "a name token." : "a name."));
                if ((type == AttDef.IDREF || type == AttDef.IDREFS) && !ids.containsKey(names[i]))
                    return fault(element, attr, "V_IDREF", what + " refers to the ID \"" + names[i] + "\", which no element carries.");
            }
            if (type == AttDef.ID && ids.get(value) != element)
                return fault(element, attr, "V_DUPLICATE_ID", what + " has the ID \"" + value + "\", which an earlier element carries.");
        }
        NamedNodeMap atts = element.getAttributes();
        for (int i = 0; i < atts.getLength(); i++)
            if (!declared.contains(atts.item(i).getNodeName()))
                return fault(element, atts.item(i), "V_UNDECLARED_ATTRIBUTE", "Attribute \"" + atts.item(i).getNodeName()
                             + "\" is not declared for element \"" + name + "\".");
        Vector content = new Vector(), children = new Vector();
        content(element, content);
        for (Enumeration e = content.elements(); e.hasMoreElements();) {
            Node k = (Node)e.nextElement();
            short type = k.getNodeType();
            if (type == Node.ELEMENT_NODE)
                children.addElement(k.getNodeName());
            else if (type == Node.ENTITY_REFERENCE_NODE || type == Node.CDATA_SECTION_NODE
                     || (type == Node.TEXT_NODE && k.getNodeValue().trim().length() > 0))
                children.addElement("#PCDATA");
        }
        int contentType = decl.getContentType();
        if ((contentType == ElementDecl.EMPTY && element.hasChildNodes())
            || (contentType == ElementDecl.MODEL_GROUP && !decl.getXML4JContentModel().matches(children)))
            return fault(element, element, "V_CONTENT", "The content of element \"" + name
                         + "\" does not match its declaration " + decl.getXML4JContentModel() + ".");
        for (Enumeration e = content.elements(); e.hasMoreElements();) {
            Node k = (Node)e.nextElement();
            if (k.getNodeType() != Node.ELEMENT_NODE) continue;
            Node bad = check((Element)k);
            if (bad != null) return bad;
        }
        return null;
    }

    /**
     * Adds the children of parent to content, with what an entity reference holds in its place.
     */
    private static void content(Node parent, Vector content) {
        for (Node k = parent.getFirstChild(); k != null; k = k.getNextSibling())
            if (k.getNodeType() == Node.ENTITY_REFERENCE_NODE && k.hasChildNodes()) content(k, content);
            else content.addElement(k);
    }

    private Node fault(Element element, Node node, String errorCode, String message) throws Exception {
        handleError(errorCode, message);
        errorElement = element;
        return node;
    }

    /**
     * Receives the SAX events and hands them on to the hooks above.
     */
    class Handler extends DefaultHandler2 {
        final StringBuilder text = new StringBuilder();
        boolean inDTD, inCDATA;

        void flush() throws SAXException {
            if (text.length() == 0 && !inCDATA) return; // an empty CDATA section is kept
            int index = state.pool.addString(text.toString());
            text.setLength(0);
            try {
                TXRevalidatingDOMParser.this.characters(index, inCDATA);
            } catch (Exception e) {
                throw wrap(e);
            }
        }

        SAXException wrap(Exception e) {
            return e instanceof SAXException ? (SAXException)e : new SAXException(e);
        }

        void report(String errorCode, SAXParseException e) throws SAXException {
            try {
                handleError(errorCode, e.getMessage());
            } catch (Exception x) {
                throw wrap(x);
            }
        }

        public void setDocumentLocator(Locator l) {
            locator = l;
        }

        public void warning(SAXParseException e) throws SAXException {
            report("W_WARNING", e);
        }

        public void error(SAXParseException e) throws SAXException {
            report("V_INVALID", e);
        }

        public void fatalError(SAXParseException e) throws SAXException {
            report("E_NOT_WELL_FORMED", e);
            throw e;
        }

        public void startDTD(String name, String publicId, String systemId) {
            dtd = document.createDTD(name, new ExternalID(publicId, systemId));
            document.appendChild(dtd);
            inDTD = true;
        }

        public void endDTD() {
            inDTD = false;
        }

        boolean inContent(String entityName) {
            return !inDTD && entityName.charAt(0) != '%' && entityName.charAt(0) != '[';
        }

        public void startEntity(String name) throws SAXException {
            if (name.equals("[dtd]")) external = true;
            else if (inContent(name)) {
                flush();
                // the expansion becomes the reference's children, read-only once it is built
                NodeImpl reference = (NodeImpl)document.createEntityReference(name);
                reference.setReadOnly(false, true);
                current = current.appendChild(reference);
            }
        }

        public void endEntity(String name) throws SAXException {
            if (name.equals("[dtd]")) external = false;
            else if (inContent(name)) {
                flush();
                ((NodeImpl)current).setReadOnly(true, true);
                current = current.getParentNode();
            }
        }

        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
            flush();
            if (current == document && locator instanceof Locator2) {
                document.setVersion(((Locator2)locator).getXMLVersion());
                document.setEncoding(((Locator2)locator).getEncoding());
            }
            Element element = document.createElement(qName);
            for (int i = 0; i < atts.getLength(); i++)
                // attributes defaulted from the DTD stay absent
                if (!(atts instanceof Attributes2) || ((Attributes2)atts).isSpecified(i))
                    element.setAttribute(atts.getQName(i), atts.getValue(i));
            current.appendChild(element);
            current = element;
        }

        public void endElement(String uri, String localName, String qName) throws SAXException {
            flush();
            current = current.getParentNode();
        }

        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
            flush();
            try {
                TXRevalidatingDOMParser.this.ignorableWhitespace(state.pool.addString(new String(ch, start, length)), false);
            } catch (Exception e) {
                throw wrap(e);
            }
        }

        public void startCDATA() throws SAXException {
            flush();
            inCDATA = true;
        }

        public void endCDATA() throws SAXException {
            flush();
            inCDATA = false;
        }

        public void comment(char[] ch, int start, int length) throws SAXException {
            if (inDTD) return;
            flush();
            current.appendChild(document.createComment(new String(ch, start, length)));
        }

        public void processingInstruction(String target, String data) throws SAXException {
            if (inDTD) return;
            flush();
            current.appendChild(document.createProcessingInstruction(target, data));
        }

        public void elementDecl(String name, String model) throws SAXException {
            models.put(name, model);
            try {
                TXRevalidatingDOMParser.this.elementDecl(state.pool.addString(name));
            } catch (Exception e) {
                throw wrap(e);
            }
        }

        public void attributeDecl(String eName, String aName, String type, String mode, String value) {
            dtd.addAttDef(eName, new AttDef(eName, aName, type, mode, value), external);
        }

        public void internalEntityDecl(String name, String value) {
            if (name.charAt(0) != '%') dtd.addEntityDecl(new EntityDecl(name, value, null), external);
        }

        public void externalEntityDecl(String name, String publicId, String systemId) {
            if (name.charAt(0) != '%')
                dtd.addEntityDecl(new EntityDecl(name, null, new ExternalID(publicId, systemId)), external);
        }
    }
}
