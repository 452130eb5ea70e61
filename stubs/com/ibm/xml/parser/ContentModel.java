// Stand-in for the XML4J parser's content model (no registry serves XML4J): the model as
// declared, and the check of an element's children against it.
package com.ibm.xml.parser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentModel {
    static final Pattern TOKEN = Pattern.compile("[^\\s(),|?*+]+|\\S");
    private final String model;
    private Particle root;

    /**
     * A name, or a group of particles joined by ',' or '|', with its '?', '*' or '+'.
     */
    static class Particle {
        String name;
        final List<Particle> parts = new ArrayList<>();
        boolean choice;
        char repeat;
    }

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
        if (root == null) {
            List<String> tokens = new ArrayList<>();
            for (Matcher m = TOKEN.matcher(model); m.find();)
                tokens.add(m.group());
            root = parse(tokens, new int[1]);
        }
        Set<Integer> start = new HashSet<>();
        start.add(0);
        return ends(root, children, start).contains(children.size());
    }

    private static Particle parse(List<String> tokens, int[] at) {
        Particle p = new Particle();
        String t = tokens.get(at[0]++);
        if (t.equals("(")) {
            while (!(t = tokens.get(at[0])).equals(")")) {
                if (t.equals("|")) p.choice = true;
                if (t.equals("|") || t.equals(",")) at[0]++;
                else p.parts.add(parse(tokens, at));
            }
            at[0]++;
        } else p.name = t;
        if (at[0] < tokens.size() && "?*+".contains(tokens.get(at[0])))
            p.repeat = tokens.get(at[0]++).charAt(0);
        return p;
    }

    /**
     * The positions in children where a match of p can end, for a match that starts at any of
     * the positions given. Repetitions are followed round by round, so the depth of the calls
     * grows with the model and not with the number of children.
     */
    private static Set<Integer> ends(Particle p, List<String> children, Set<Integer> starts) {
        Set<Integer> all = new HashSet<>();
        if (p.repeat == '?' || p.repeat == '*') all.addAll(starts);
        Set<Integer> round = once(p, children, starts);
        while (true) {
            round.removeAll(all);
            all.addAll(round);
            if (round.isEmpty() || (p.repeat != '*' && p.repeat != '+')) return all;
            round = once(p, children, round);
        }
    }

    private static Set<Integer> once(Particle p, List<String> children, Set<Integer> starts) {
        Set<Integer> out = new HashSet<>();
        if (p.name != null) {
            for (int i : starts)
                if (i < children.size() && children.get(i).equals(p.name)) out.add(i + 1);
        } else if (p.choice) {
            for (Particle part : p.parts)
                out.addAll(ends(part, children, starts));
        } else {
            out.addAll(starts);
            for (Particle part : p.parts)
                out = ends(part, children, out);
        }
        return out;
    }

    public String toString() {
        return model;
    }
}
