package x5;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

public class LockFreeQueue<E> {
    /**
     * The queue starts with a single segment of the initial capacity, not for a single consumer.
     */
    private volatile Object _cur = new LockFreeTaskQueueCore<>(LockFreeTaskQueueCore.INITIAL_CAPACITY, false);

    public static final AtomicReferenceFieldUpdater CUR =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class,
                    Object.class, "_cur");

    public final int size() {
        return ((LockFreeTaskQueueCore) _cur).getSize();
    }

    public final void close() {
        while (true) {
            LockFreeTaskQueueCore<E> cur = (LockFreeTaskQueueCore<E>) _cur;
            // The loop moves _cur on to cur.next() until cur.close() reports true.
            if (cur.close())
                return;
            LockFreeTaskQueueCore<E> next = cur.next();
            // The CAS is retried only while _cur still holds cur. If another thread has already
            // moved it, the loop reads it again.
            while (!CUR.compareAndSet(this, cur, next) && CUR.get(this) == cur) {
            }
        }
    }

    public final E removeFirstOrNull() {

        while (true) {
            LockFreeTaskQueueCore<E> cur = (LockFreeTaskQueueCore<E>) _cur;
            final Object result = cur.removeFirstOrNull();
            // REMOVE_FROZEN means this segment gives nothing more, so the queue moves to next() and
            // retries. Any other value, including null, is returned as it is.
            if (result != LockFreeTaskQueueCore.REMOVE_FROZEN)
                return (E) result;

            LockFreeTaskQueueCore<E> next = cur.next();
            while (!CUR.compareAndSet(this, cur, next) && CUR.get(this) == cur) {
            }
        }
    }

    public final boolean addLast(E node) {
        while (true) {
            LockFreeTaskQueueCore<E> cur = (LockFreeTaskQueueCore<E>) _cur;
            int addResult = cur.addLast(node);
            // The element was stored in the current segment.
            if (addResult == LockFreeTaskQueueCore.ADD_SUCCESS)
                return true;
            // Frozen: move on to the next segment and retry; closed: the element is rejected
            if (addResult == LockFreeTaskQueueCore.ADD_FROZEN) {
                LockFreeTaskQueueCore<E> next = cur.next();
                while (!CUR.compareAndSet(this, cur, next) && CUR.get(this) == cur) {
                }
            } else if (addResult == LockFreeTaskQueueCore.ADD_CLOSED) {
                return false;
            }

        }
    }
}
