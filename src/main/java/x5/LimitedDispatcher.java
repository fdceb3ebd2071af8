package x5;

/**
 * At most parallelism workers run on the underlying dispatcher, and any further tasks wait in the
 * queue.
 */
public final class LimitedDispatcher extends u5.i_2 implements Runnable, u5.p_2 {
    private volatile int runningWorkers;
    public final u5.i_2 dispatcher;
    public final int parallelism;
    public final u5.p_2 delay;
    public final LockFreeQueue<Runnable> queue;

    public final Object lock;

    public LimitedDispatcher(u5.i_2 dispatcher, int parallelism) {
        super();
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        u5.p_2 dispatcherDelay = dispatcher instanceof u5.p_2 ? (u5.p_2) dispatcher : null;
        // When the dispatcher does not implement u5.p_2, u5.o_2.a is used as the delay.
        this.delay = dispatcherDelay == null ? u5.o_2.a : dispatcherDelay;
        this.queue = new LockFreeQueue<>();
        this.lock = new Object();
    }

    @Override
    public final void b(h5.f_2 context, Runnable command) {

        // The task is queued before the worker check, so a running worker picks it up even if no
        // new worker starts.
        this.queue.addLast(command);

        // This unlocked read is a fast path. The count is checked again under the lock, so
        // runningWorkers never exceeds parallelism.
        int workers = this.runningWorkers;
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
            this.dispatcher.b(this, this);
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
                    // A failing task is reported and does not stop the worker.
                    androidx.activity.k_2.b(h5.h_2.i, th);
                }
                processed++;

                // After a batch of 16 tasks, hand this worker back to the dispatcher if it asks for it.
                if (processed < 16 || !this.dispatcher.c()) {
                    continue;
                }
                // The worker's slot stays counted when it is redispatched, so runningWorkers is
                // unchanged.
                this.dispatcher.b(this, this);
                return;
            }

            // The decrement and the empty check share the lock. A task queued in between either
            // finds a free slot in b or is picked up when this worker continues.
            synchronized (this.lock) {
                this.runningWorkers--;
                if (this.queue.size() == 0) {
                    return;
                }
                runningWorkers++;
            }

        }

    }
}
