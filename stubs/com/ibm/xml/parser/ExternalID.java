// Stand-in for the XML4J parser's ExternalID (no registry serves XML4J): the PUBLIC and SYSTEM
// literals of a DOCTYPE or an entity.
package com.ibm.xml.parser;

public class ExternalID {
    private final String pubidLiteral, systemLiteral;

    public ExternalID(String systemLiteral) {
        this(null, systemLiteral);
    }

    public ExternalID(String pubidLiteral, String systemLiteral) {
        this.pubidLiteral = pubidLiteral == null ? "" : pubidLiteral;
        this.systemLiteral = systemLiteral == null ? "" : systemLiteral;
    }

    /**
     * "" when absent.
     */
    public String getPubidLiteral() {
        return pubidLiteral;
    }

    /**
     * "" when absent.
     */
    public String getSystemLiteral() {
        return systemLiteral;
    }

    /**
     * The identifiers as a declaration writes them, with a leading space, or "" when there are
     * none.
     */
    public String toString() {
        if (pubidLiteral.length() > 0)
            return " PUBLIC \"" + pubidLiteral + "\" \"" + systemLiteral + "\"";
        return systemLiteral.length() > 0 ? " SYSTEM \"" + systemLiteral + "\"" : "";
    }
}
