// Stand-in for the XML4J parser's content model (no registry serves XML4J): the model as
// declared, and the check of an element's children against it.
package com.ibm.xml.parser;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentModel {
    static final Pattern TOKEN = Pattern.compile("[^\\s(),|?*+]+|\\S");
    private final String model;
    private Pattern pattern;

    ContentModel(String model) {
        this.model = model;
    }

    /**
     * True when the children, element names in document order with "#PCDATA" for each run of
     * text, are what the model allows: any mix of the named elements and text for a mixed model,
     * else a sequence that the model's groups, choices and repetitions match.
     */
    public boolean matches(List<String> children) {
        if (model.startsWith("(#PCDATA")) {
            for (String child : children)
                if (!child.equals("#PCDATA") && !model.matches(".*[(|\\s]" + Pattern.quote(child) + "[)|\\s].*"))
                    return false;
            return true;
        }
        if (pattern == null) {
            // Each name stands for itself followed by a space, ',' joins, and groups, '|', '?',
            // '*' and '+' keep their meaning as a regular expression.
            StringBuilder re = new StringBuilder();
            for (Matcher m = TOKEN.matcher(model); m.find();) {
                String t = m.group();
                if (t.equals("(")) re.append("(?:");
                else if (t.length() == 1 && ")|?*+".indexOf(t) >= 0) re.append(t);
                else if (!t.equals(",")) re.append("(?:" + Pattern.quote(t + " ") + ")");
            }
            pattern = Pattern.compile(re.toString());
        }
        StringBuilder seq = new StringBuilder();
        for (String child : children)
            seq.append(child).append(' ');
        return pattern.matcher(seq).matches();
    }

    public String toString() {
        return model;
    }
}
