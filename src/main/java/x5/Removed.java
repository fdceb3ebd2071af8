package x5;

/**
 * Marker placed in a removed node's _next; it holds the node's successor.
 */
public final class Removed {
    /**
     * The node that followed the removed one.
     */
    public final ListNode successor;

    public Removed(ListNode successor) {
        this.successor = successor;
    }
}
