/*
 * Runs submitted tasks on an underlying dispatcher while keeping at most parallelism workers
 * active at once. dispatch appends the task to a lock-free queue. When a worker slot is free, it
 * also schedules this object as a worker on the underlying dispatcher. Each worker drains the
 * queue and gives its slot back under the lock once the queue is empty. Delay operations go to the
 * underlying dispatcher when it implements Delay, and to the default delay otherwise.
 */
package x5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;

public final class LimitedDispatcher extends CoroutineDispatcher implements Runnable, Delay {
    /**
     * Counts the workers that are scheduled or running. Every change to it happens inside
     * synchronized(lock).
     */
    private volatile int runningWorkers;
    public final CoroutineDispatcher dispatcher;
    public final int parallelism;
    public final Delay delay;
    public final LockFreeQueue<Runnable> queue;

    public final Object lock;

    public LimitedDispatcher(CoroutineDispatcher dispatcher, int parallelism) {
        super();
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        Delay dispatcherDelay = dispatcher instanceof Delay ? (Delay) dispatcher : null;
        // When the dispatcher does not implement Delay, the default delay is used.
        this.delay = dispatcherDelay == null ? DefaultExecutorKt.getDefaultDelay() : dispatcherDelay;
        this.queue = new LockFreeQueue<>();
        this.lock = new Object();
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable command) {

        // The task is queued before the worker check. So even when no new worker starts, a running
        // worker's empty-queue check under the lock will see the task.
        this.queue.addLast(command);

        int workers = this.runningWorkers;
        // This unlocked read is only a shortcut, and the check inside the lock decides. With
        // parallelism 2 and two workers running, a third dispatch only queues its task.
        if (workers >= this.parallelism)
            return;

        boolean started = false;
        synchronized (lock) {
            if (this.runningWorkers < this.parallelism) {
                this.runningWorkers++;
                started = true;
            }
        }
        if (started) {
            // This object is both the context and the Runnable, so the underlying dispatcher later
            // calls run() as a new worker.
            this.dispatcher.dispatch(this, this);
        }

    }

    @Override
    public final void run() {
        while (true) {
            int processed = 0;

            while (true) {
                Runnable runnable = this.queue.removeFirstOrNull();
                if (runnable == null) {
                    break;
                }
                try {
                    runnable.run();
                } catch (Throwable th) {
                    // A failing task is reported to the coroutine exception handler, and the
                    // worker moves on to the next task.
                    CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th);
                }
                processed++;

                // After a batch of 16 tasks, hand this worker back to the dispatcher if it asks for it.
                if (processed < 16 || !this.dispatcher.isDispatchNeeded(this)) {
                    continue;
                }
                // The worker is rescheduled rather than finished, so it keeps its slot and
                // runningWorkers is not decremented.
                this.dispatcher.dispatch(this, this);
                return;
            }

            // The decrement and the empty check share the lock. A task queued in between either
            // finds a free slot in dispatch or is picked up when this worker continues.
            synchronized (this.lock) {
                this.runningWorkers--;
                if (this.queue.size() == 0) {
                    return;
                }
                runningWorkers++;
            }

        }

    }

    @Override
    public final Object delay(long time, Continuation<? super Unit> continuation) {
        return this.delay.delay(time, continuation);
    }

    @Override
    public final void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
        this.delay.scheduleResumeAfterDelay(timeMillis, continuation);
    }

    @Override
    public final DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        return this.delay.invokeOnTimeout(timeMillis, block, context);
    }
}
