package x5;

/**
 * Head of a doubly linked list of nodes. It never reports itself as removed.
 */
public class HeadNode extends ListNode {
    /**
     * Because this always returns false, the backward walk in prevOrHead stops at the head at the
     * latest.
     */
    @Override
    public final boolean isRemoved() {
        return false;
    }
}
