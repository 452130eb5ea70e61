// Stand-in for ObjectSpace JGL's BinaryPredicate, which no package registry serves.
package COM.objectspace.jgl;

public interface BinaryPredicate {
    boolean execute(Object first, Object second);
}
