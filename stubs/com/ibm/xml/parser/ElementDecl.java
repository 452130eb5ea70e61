// Stand-in for the XML4J parser's ElementDecl (no registry serves XML4J): one <!ELEMENT>
// declaration.
package com.ibm.xml.parser;

public class ElementDecl {
    public static final int EMPTY = 1, ANY = 2, MODEL_GROUP = 4;
    private final String name;
    private final ContentModel model;

    public ElementDecl(String name, String model) {
        this.name = name;
        this.model = new ContentModel(model);
    }

    public String getName() {
        return name;
    }

    /**
     * EMPTY, ANY, or MODEL_GROUP for element and mixed content.
     */
    public int getContentType() {
        String m = model.toString();
        return m.equals("EMPTY") ? EMPTY : m.equals("ANY") ? ANY : MODEL_GROUP;
    }

    public ContentModel getXML4JContentModel() {
        return model;
    }

    public String toString() {
        return "<!ELEMENT " + name + " " + model + ">";
    }
}
