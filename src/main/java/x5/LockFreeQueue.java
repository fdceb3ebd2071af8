package x5;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

public class LockFreeQueue<E> {
    /**
     * The queue starts with a single g_2 segment created with 8 and false.
     */
    private volatile Object _cur = new LockFreeTaskQueueCore<>(8, false);

    public static final AtomicReferenceFieldUpdater CUR =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class,
                    Object.class, "_cur");

    public final int size() {
        return ((LockFreeTaskQueueCore) _cur).getSize();
    }

    public final void close() {
        while (true) {
            LockFreeTaskQueueCore<E> cur = (LockFreeTaskQueueCore<E>) _cur;
            // The loop moves _cur on to cur.e() until cur.b() reports true.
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
            // g_2.g from f() means this segment gives nothing more, so the queue moves to e() and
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
            // 0 means the element was stored in the current segment.
            if (addResult == 0)
                return true;
            // 1: move on to the next segment and retry; 2: the element is rejected
            if (addResult == 1) {
                LockFreeTaskQueueCore<E> next = cur.next();
                while (!CUR.compareAndSet(this, cur, next) && CUR.get(this) == cur) {
                }
            } else if (addResult == 2) {
                return false;
            }

        }
    }
}
