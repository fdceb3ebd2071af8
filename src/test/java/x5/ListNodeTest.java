/*
 * Links head, a and b into a ring by hand, setting _next and _prev directly. It then removes a and
 * checks four things: removal succeeds only once, only a is marked removed, head and b now point
 * at each other, and a keeps pointing at its old neighbours.
 */
package x5;

import static org.junit.Assert.*;

import org.junit.Test;

public class ListNodeTest {
    @Test
    public void removedNodeIsSkippedBothWays() {
        HeadNode head = new HeadNode();
        ListNode a = new ListNode();
        ListNode b = new ListNode();
        link(head, a);
        link(a, b);
        link(b, head);

        assertTrue(a.remove());
        assertFalse(a.remove());
        assertTrue(a.isRemoved());
        assertFalse(b.isRemoved());
        assertSame(b, head.nextNode());
        assertSame(head, b.prevOrHead());
        assertSame(b, a.nextNode());
        assertSame(head, a.prevOrHead());
        assertTrue(a.toString().endsWith("@" + Integer.toHexString(System.identityHashCode(a))));
    }

    private static void link(ListNode node, ListNode next) {
        node._next = next;
        next._prev = node;
    }
}
