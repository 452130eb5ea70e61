// Stand-in for the XML4J parser's DTD node (no registry serves XML4J): a DocumentType on the
// Xerces DOM holding the declarations read from the internal subset and the external DTD file.
package com.ibm.xml.parser;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentTypeImpl;

public class DTD extends DocumentTypeImpl {
    private final ExternalID externalID;
    private final Vector internal = new Vector(), external = new Vector();
    private final Vector elementDecls = new Vector(), entityDecls = new Vector();
    private final Hashtable elementsByName = new Hashtable(), attDefs = new Hashtable();

    DTD(CoreDocumentImpl owner, String name, ExternalID externalID) {
        super(owner, name, externalID.getPubidLiteral(), externalID.getSystemLiteral());
        this.externalID = externalID;
    }

    private void declared(Object decl, boolean fromExternal) {
        (fromExternal ? external : internal).addElement(decl);
    }

    public void addElementDecl(ElementDecl decl, boolean fromExternal) {
        elementDecls.addElement(decl);
        elementsByName.put(decl.getName(), decl);
        declared(decl, fromExternal);
    }

    public void addAttDef(String elementName, AttDef def, boolean fromExternal) {
        Vector defs = (Vector)attDefs.get(elementName);
        if (defs == null) attDefs.put(elementName, defs = new Vector());
        defs.addElement(def);
        declared(def, fromExternal);
    }

    public void addEntityDecl(EntityDecl decl, boolean fromExternal) {
        entityDecls.addElement(decl);
        declared(decl, fromExternal);
    }

    /**
     * Never null: without identifiers both literals are "".
     */
    public ExternalID getExternalID() {
        return externalID;
    }

    public Enumeration getElementDeclarations() {
        return elementDecls.elements();
    }

    /**
     * null when the element is not declared.
     */
    public ElementDecl getElementDeclaration(String name) {
        return (ElementDecl)elementsByName.get(name);
    }

    public Enumeration getAttributeDeclarations(String elementName) {
        Vector defs = (Vector)attDefs.get(elementName);
        return (defs == null ? new Vector() : defs).elements();
    }

    public Enumeration getEntityEnumeration() {
        return entityDecls.elements();
    }

    /**
     * The DOCTYPE with the declarations of its internal subset.
     */
    public void print(Writer w) throws IOException {
        print(w, "");
    }

    void print(Writer w, String separator) throws IOException {
        w.write("<!DOCTYPE " + getName() + externalID);
        if (!internal.isEmpty()) {
            w.write(" [");
            for (Enumeration e = internal.elements(); e.hasMoreElements();)
                w.write(separator + e.nextElement());
            w.write(separator + "]");
        }
        w.write(">");
    }

    /**
     * The declarations read from the external subset.
     */
    public void printExternal(Writer w, String encoding) throws IOException {
        for (Enumeration e = external.elements(); e.hasMoreElements();)
            w.write(e.nextElement().toString());
    }
}
