/*
 * Adds 0 to 19 to a LockFreeQueue, past its first segment. It then drains them in the same order
 * until the queue returns null, and checks that addLast returns false after close.
 */
package x5;

import static org.junit.Assert.*;

import org.junit.Test;

public class LockFreeQueueTest {
    @Test
    public void handsElementsBackInOrderAndRefusesThemWhenClosed() {
        LockFreeQueue<Integer> queue = new LockFreeQueue<>();
        // more than the first segment's 8 slots
        for (int i = 0; i < 20; i++) {
            assertTrue(queue.addLast(i));
        }
        assertEquals(20, queue.size());
        for (int i = 0; i < 20; i++) {
            assertEquals(Integer.valueOf(i), queue.removeFirstOrNull());
        }
        assertNull(queue.removeFirstOrNull());
        queue.close();
        assertFalse(queue.addLast(20));
    }
}
