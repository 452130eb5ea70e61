// Stand-in for ObjectSpace JGL's Array container, which no package registry serves: only the
// members the editor calls.
package COM.objectspace.jgl;

import java.util.Enumeration;
import java.util.Vector;

public class Array {
    final Vector items = new Vector();

    /**
     * Appends the object; returns null, as nothing is displaced.
     */
    public Object add(Object object) {
        items.addElement(object);
        return null;
    }

    public boolean contains(Object object) {
        return items.contains(object);
    }

    /**
     * Removes every element equal to the object and returns how many went.
     */
    public int remove(Object object) {
        int count = 0;
        while (items.removeElement(object))
            count++;
        return count;
    }

    public Enumeration elements() {
        return items.elements();
    }
}
