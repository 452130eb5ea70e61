// Stand-in for the XML4J parser's TXText (no registry serves XML4J): a Text node on the Xerces
// DOM that knows whether it is ignorable whitespace.
package com.ibm.xml.parser;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.TextImpl;

public class TXText extends TextImpl {

    public TXText(CoreDocumentImpl owner, String data) {
        super(owner, data);
    }

    public boolean getIsIgnorableWhitespace() {
        return isIgnorableWhitespace();
    }
}
