// Stand-in for the XML4J parser's EntityDecl (no registry serves XML4J): one general <!ENTITY>
// declaration.
package com.ibm.xml.parser;

public class EntityDecl {
    private final String name, value;
    private final ExternalID externalID;

    /**
     * value is the replacement text of an internal entity; externalID is null for one.
     */
    public EntityDecl(String name, String value, ExternalID externalID) {
        this.name = name;
        this.value = value;
        this.externalID = externalID;
    }

    public String getNodeName() {
        return name;
    }

    /**
     * null for an external entity.
     */
    public String getValue() {
        return value;
    }

    public String toString() {
        if (externalID != null) return "<!ENTITY " + name + externalID + ">";
        char q = value.indexOf('"') < 0 ? '"' : '\'';
        return "<!ENTITY " + name + " " + q + value + q + ">";
    }
}
