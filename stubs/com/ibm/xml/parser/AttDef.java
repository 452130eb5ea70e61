// Stand-in for the XML4J parser's AttDef (no registry serves XML4J): one attribute of an
// <!ATTLIST> declaration.
package com.ibm.xml.parser;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class AttDef {
    static final String[] TYPES = { "CDATA", "ID", "IDREF", "IDREFS", "ENTITY", "ENTITIES",
                                    "NMTOKEN", "NMTOKENS", "NOTATION" };
    /** getDeclaredType values: 1 to 9 in the order of TYPES, and an enumeration such as (a|b|c). */
    public static final int ID = 2, IDREF = 3, IDREFS = 4, NMTOKEN = 7, NMTOKENS = 8, NAME_TOKEN_GROUP = 10;
    /** getDefaultType values. */
    public static final int FIXED = 1, REQUIRED = 2, IMPLIED = 3, NOFIXED = 4;
    private final String elementName, name, type, mode, value;

    /**
     * type, mode and value as declared: for example "(a|b)", "#FIXED" or null, and the default or
     * null.
     */
    public AttDef(String elementName, String name, String type, String mode, String value) {
        this.elementName = elementName;
        this.name = name;
        this.type = type;
        this.mode = mode;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /**
     * 1 to 9 for CDATA to NOTATION, NAME_TOKEN_GROUP for an enumeration.
     */
    public int getDeclaredType() {
        if (type.startsWith("(")) return NAME_TOKEN_GROUP;
        for (int i = 0; i < TYPES.length; i++)
            if (type.equals(TYPES[i]) || type.startsWith(TYPES[i] + " ")) return i + 1;
        return 0;
    }

    public int getDefaultType() {
        if ("#FIXED".equals(mode)) return FIXED;
        if ("#REQUIRED".equals(mode)) return REQUIRED;
        return "#IMPLIED".equals(mode) ? IMPLIED : NOFIXED;
    }

    public String getDefaultStringValue() {
        return value;
    }

    /**
     * The enumerated values, none unless the type is an enumeration or a notation list.
     */
    public Enumeration elements() {
        Vector v = new Vector();
        int start = type.indexOf('(');
        if (start >= 0)
            for (StringTokenizer st = new StringTokenizer(type.substring(start), "()| \t\r\n"); st.hasMoreTokens();)
                v.addElement(st.nextToken());
        return v.elements();
    }

    public String toString() {
        return "<!ATTLIST " + elementName + " " + name + " " + type + (mode == null ? "" : " " + mode)
            + (value == null ? "" : " \"" + value + "\"") + ">";
    }
}
