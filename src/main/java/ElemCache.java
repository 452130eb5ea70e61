import java.util.Vector;

/**
 * Cache of a node's child elements.
 */
class ElemCache {
    /**
     * Defaults to false; elements stays null until assigned.
     */
    boolean empty = false;
    public Vector elements;
}
