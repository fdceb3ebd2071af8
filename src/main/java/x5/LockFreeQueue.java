package x5;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
    /**
     * The queue starts with a single g_2 segment created with 8 and false.
     */
    private volatile Object _cur = new g_2<>(8, false);

    public static final AtomicReferenceFieldUpdater CUR =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class,
                    Object.class, "_cur");

    public final int size() {
        return ((g_2) _cur).c();
    }

    public final void close() {
        while (true) {
            g_2<E> cur = (g_2<E>) _cur;
            // The loop moves _cur on to cur.e() until cur.b() reports true.
            if (cur.b())
                return;
            g_2<E> next = cur.e();
            // The CAS is retried only while _cur still holds cur. If another thread has already
            // moved it, the loop reads it again.
            while (!CUR.compareAndSet(this, cur, next) && CUR.get(this) == cur) {
            }
        }
    }

    public final E removeFirstOrNull() {

        while (true) {
            g_2<E> cur = (g_2<E>) _cur;
            final Object result = cur.f();
            // g_2.g from f() means this segment gives nothing more, so the queue moves to e() and
            // retries. Any other value, including null, is returned as it is.
            if (result != g_2.g)
                return (E) result;

            g_2<E> next = cur.e();
            while (!CUR.compareAndSet(this, cur, next) && CUR.get(this) == cur) {
            }
        }
    }

    public final boolean addLast(E node) {
        while (true) {
            g_2<E> cur = (g_2<E>) _cur;
            int addResult = cur.a(node);
            // 0 means the element was stored in the current segment.
            if (addResult == 0)
                return true;
            // 1: move on to the next segment and retry; 2: the element is rejected
            if (addResult == 1) {
                g_2<E> next = cur.e();
                while (!CUR.compareAndSet(this, cur, next) && CUR.get(this) == cur) {
                }
            } else if (addResult == 2) {
                return false;
            }

        }
    }
}
