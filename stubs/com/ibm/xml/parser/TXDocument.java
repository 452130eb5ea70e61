// Stand-in for the XML4J parser's TXDocument (no registry serves XML4J): a Xerces DOM document
// that makes TXText text nodes and elements whose absent attributes read as null, holds its DTD,
// and writes itself out formatted.
package com.ibm.xml.parser;

import java.io.IOException;
import java.io.Writer;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class TXDocument extends DocumentImpl {

    static class TXElement extends ElementImpl {
        TXElement(CoreDocumentImpl owner, String name) {
            super(owner, name);
        }

        /**
         * null when the attribute is absent.
         */
        public String getAttribute(String name) {
            Attr attr = getAttributeNode(name);
            return attr == null ? null : attr.getValue();
        }

        /**
         * A null value removes the attribute, so that restoring an absent value works.
         */
        public void setAttribute(String name, String value) {
            if (value == null) removeAttribute(name);
            else super.setAttribute(name, value);
        }
    }

    public Element createElement(String tagName) {
        return new TXElement(this, tagName);
    }

    public Text createTextNode(String data) {
        return new TXText(this, data);
    }

    /**
     * The DOCTYPE node, or null.
     */
    public DTD getDTD() {
        return (DTD)getDoctype();
    }

    /**
     * A DTD node of this document, not yet inserted.
     */
    public DTD createDTD(String name, ExternalID externalID) {
        return new DTD(this, name, externalID);
    }

    /**
     * The XML declaration, the DOCTYPE, then the tree, one child a line where an element holds
     * no text.
     */
    public void printWithFormat(Writer w) throws IOException {
        String version = getVersion(), encoding = getEncoding();
        w.write("<?xml version=\"" + (version == null ? "1.0" : version) + "\""
            + (encoding == null ? "" : " encoding=\"" + encoding + "\"") + "?>\n");
        for (Node n = getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof DTD) ((DTD)n).print(w, "\n");
            else print(w, n, "");
            w.write("\n");
        }
        w.flush();
    }

    static void print(Writer w, Node n, String indent) throws IOException {
        switch (n.getNodeType()) {
            case Node.ELEMENT_NODE:
                w.write("<" + n.getNodeName());
                NamedNodeMap atts = n.getAttributes();
                for (int i = 0; i < atts.getLength(); i++)
                    w.write(" " + atts.item(i).getNodeName() + "=\"" + escape(atts.item(i).getNodeValue(), true) + "\"");
                if (!n.hasChildNodes()) {
                    w.write("/>");
                    return;
                }
                w.write(">");
                boolean block = true;
                for (Node k = n.getFirstChild(); k != null; k = k.getNextSibling()) {
                    short type = k.getNodeType();
                    if (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE || type == Node.ENTITY_REFERENCE_NODE)
                        block = false;
                }
                for (Node k = n.getFirstChild(); k != null; k = k.getNextSibling()) {
                    if (block) w.write("\n" + indent + "  ");
                    print(w, k, indent + "  ");
                }
                if (block) w.write("\n" + indent);
                w.write("</" + n.getNodeName() + ">");
                break;
            case Node.TEXT_NODE:
                w.write(escape(n.getNodeValue(), false));
                break;
            case Node.CDATA_SECTION_NODE:
                w.write("<![CDATA[" + n.getNodeValue().replace("]]>", "]]]]><![CDATA[>") + "]]>");
                break;
            case Node.COMMENT_NODE:
                w.write("<!--" + n.getNodeValue() + "-->");
                break;
            case Node.ENTITY_REFERENCE_NODE:
                w.write("&" + n.getNodeName() + ";");
                break;
            case Node.PROCESSING_INSTRUCTION_NODE:
                w.write("<?" + n.getNodeName() + " " + n.getNodeValue() + "?>");
                break;
        }
    }

    static String escape(String s, boolean attribute) {
        s = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return attribute ? s.replace("\"", "&quot;") : s;
    }
}
