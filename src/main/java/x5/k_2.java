package x5;

/**
 * Marker placed in a removed node's _next; it holds the node's successor.
 */
public final class k_2 {
    public final ListNode a;

    public k_2(ListNode a) {
        this.a = a;
    }
}
