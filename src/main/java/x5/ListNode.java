/*
 * Nodes of a lock-free doubly linked list. In the methods here, the links change only through
 * compare-and-set. _next holds the successor, a Removed marker wrapping the successor once the
 * node is logically removed, or an OpDescriptor that readers help finish first. _prev is a hint
 * that findAlivePrev corrects. Removal marks _next and then calls findAlivePrev on the successor,
 * which unlinks marked nodes and repoints _prev.
 */
package x5;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.internal.OpDescriptor;

/** Link nodes of a doubly linked list. */
public class ListNode {
    /**
     * Both links start at this, so a fresh node forms a one-node cycle, and remove() on it returns
     * false.
     */
    public volatile Object _next = this; // next node, removal marker or pending operation
    public volatile Object _prev = this;
    private volatile Object _removedRef = null; // lazily cached removed descriptor

    public static final AtomicReferenceFieldUpdater NEXT =
            AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_next");

    public static final AtomicReferenceFieldUpdater PREV =
            AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_prev");

    public static final AtomicReferenceFieldUpdater REMOVED_REF =
            AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_removedRef");

    /**
     * Called after this node has become the predecessor of next. It points next._prev at this, and
     * stops once this node's live successor is no longer next. If this node was removed in the
     * meantime, next.findAlivePrev repairs the link again.
     */
    public final void finishAdd(ListNode next) {
        while (true) {
            ListNode nextPrev = (ListNode) next._prev;
            if (getNextAlive() != next) {
                return;
            }
            boolean updated = false;
            do {
                if (PREV.compareAndSet(next, nextPrev, this)) {
                    updated = true;
                    break;
                }
            } while (PREV.get(next) == nextPrev);
            if (updated) {
                if (isRemoved()) {
                    next.findAlivePrev();
                }
                return;
            }
        }
    }

    /** Returns the next link after helping any pending operation to complete. */
    public final Object getNextAlive() {
        while (true) {
            Object next = this._next;
            // An OpDescriptor is helped to finish and then _next is read again, until a node or a
            // Removed marker is seen.
            if (!(next instanceof OpDescriptor)) {
                return next;
            }
            ((OpDescriptor) next).perform(this);
        }
    }

    public final ListNode nextNode() {
        Object next = getNextAlive();
        // A Removed marker wraps the real successor, and that successor is returned.
        Removed removed = next instanceof Removed ? (Removed) next : null;
        // For example, with _next = Removed(B) the result is B, and with _next = B it is also B.
        ListNode removedNode = removed != null ? removed.successor : null;
        return removedNode == null ? (ListNode) next : removedNode;
    }

    /**
     * When findAlivePrev returns null because this node is removed, the walk follows _prev past
     * removed nodes. A HeadNode never reports itself removed, so the walk stops on any HeadNode it
     * meets.
     */
    public final ListNode prevOrHead() {
        ListNode aliveNode = findAlivePrev();
        if (aliveNode != null)
            return aliveNode;
        ListNode current = (ListNode) this._prev;
        while (current.isRemoved()) {
            current = (ListNode) current._prev;
        }
        return current;
    }

    /**
     * Starting at _prev, walks forward until it finds the node whose _next is this, unlinking
     * removed nodes and helping pending operations on the way. It then stores that node in _prev
     * and returns it, or returns null when this node is itself removed.
     */
    public final ListNode findAlivePrev() {
        retry:
        while (true) {
            ListNode prevNode = (ListNode) this._prev;
            ListNode candidate = prevNode;
            while (true) {
                ListNode predecessor = null;
                while (true) {
                    Object next = candidate._next;
                    if (next == this) {
                        // _prev already points at the node that was found, so no write is needed.
                        if (prevNode == candidate) {
                            return candidate;
                        }
                        boolean updated = false;
                        do {
                            if (PREV.compareAndSet(this, prevNode, candidate)) {
                                updated = true;
                                break;
                            }
                        } while (PREV.get(this) == prevNode);
                        // A failed update means _prev was changed concurrently, so the search
                        // starts again from the new _prev.
                        if (!updated) {
                            continue retry;
                        }
                        return candidate;
                    }
                    if (isRemoved()) {
                        return null;
                    }
                    if (next == null) {
                        return candidate;
                    }
                    if (next instanceof OpDescriptor) {
                        ((OpDescriptor) next).perform(candidate);
                        continue retry;
                    }
                    if (next instanceof Removed) {
                        // candidate is removed
                        if (predecessor != null) {
                            ListNode removedNext = ((Removed) next).successor;
                            boolean updated = false;
                            do {
                                // Physical unlink: the live predecessor's _next skips the removed
                                // candidate and points at its successor. The walk then resumes
                                // from that predecessor.
                                if (NEXT.compareAndSet(predecessor, candidate, removedNext)) {
                                    updated = true;
                                    break;
                                }
                            } while (NEXT.get(predecessor) == candidate);
                            if (!updated) {
                                continue retry;
                            }
                            candidate = predecessor;
                            break;
                        }
                        // use prev pointer to go back
                        candidate = (ListNode) candidate._prev;
                        continue;
                    }
                    // next node is alive
                    predecessor = candidate;
                    candidate = (ListNode) next;
                }
            }
        }
    }

    /**
     * Marks this node removed by replacing _next with a Removed that wraps the successor. It
     * returns true only for the call that placed the marker, and false if the node was already
     * removed or links to itself.
     */
    public final boolean remove() {
        // nextR stays null only when this call placed the Removed marker, and that is the case in
        // which the method returns true.
        ListNode nextR;

        while (true) {
            Object nextAlive = getNextAlive();
            if (nextAlive instanceof Removed) {
                nextR = ((Removed) nextAlive).successor;
                break;
            }
            // A node linked to itself belongs to no list and cannot be removed.
            if (nextAlive == this) {
                nextR = (ListNode) nextAlive;
                break;
            }

            ListNode nextNode = (ListNode) nextAlive;

            // One Removed per successor is cached and reused. lazySet lets a racing thread create
            // its own Removed.
            Removed removed = (Removed) nextNode._removedRef;

            if (removed == null) {
                removed = new Removed(nextNode);
                REMOVED_REF.lazySet(nextNode, removed);
            }

            boolean updated;
            while (true) {
                // A failed CAS is retried while _next still holds the value that was read. Once
                // _next changes, the outer loop reads it again.
                if (NEXT.compareAndSet(this, nextAlive, removed)) {
                    updated = true;
                    break;
                }
                if (NEXT.get(this) != nextAlive) {
                    updated = false;
                    break;
                }
            }

            if (updated) {
                nextR = null;
                // Running findAlivePrev on the successor unlinks this node from its predecessor
                // and points the successor's _prev past it.
                nextNode.findAlivePrev();
                break;
            }
        }

        return nextR == null;
    }

    public boolean isRemoved() {
        return getNextAlive() instanceof Removed;
    }

    @Override
    public String toString() {
        // The result is the NodeDescriptor's string form, then "@", then the node's hex address.
        return new NodeDescriptor(this) +
                "@" + DebugStringsKt.getHexAddress(this);
    }

}
