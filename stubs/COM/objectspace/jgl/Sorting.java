// Stand-in for ObjectSpace JGL's Sorting algorithms, which no package registry serves.
package COM.objectspace.jgl;

public final class Sorting {
    /**
     * Sorts the array in place; the predicate is true when its first argument goes first.
     */
    public static void sort(Array array, BinaryPredicate predicate) {
        array.items.sort((a, b) -> predicate.execute(a, b) ? -1 : predicate.execute(b, a) ? 1 : 0);
    }
}
