/*
 * A JGL predicate that is true when the first value sorts before the second ignoring case: "apple"
 * vs "Banana" compares "APPLE" < "BANANA", giving true.
 */
import COM.objectspace.jgl.BinaryPredicate;

public final class LessStringIgnoreCase implements BinaryPredicate {
  public boolean execute(Object y1, Object y2) {
      return (y1.toString().toUpperCase().compareTo(y2.toString().toUpperCase()) < 0);
  }
}
