import java.util.Enumeration;
import java.util.Vector;

/**
 * Sorts names for the palettes and wizards, ignoring case as ElementVector.sort does.
 */
class Sorter {

    static Vector sortStringEnumeration(Enumeration e) {
        Vector v = new Vector();
        while (e.hasMoreElements()) {
            v.addElement(e.nextElement().toString());
        }
        v.sort(String.CASE_INSENSITIVE_ORDER);
        return v;
    }
}
