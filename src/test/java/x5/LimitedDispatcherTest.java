/*
 * Checks LimitedDispatcher with a limit of 2 over a four-thread pool. 32 tasks are dispatched: the
 * first two throw, and the other 30 each count down a latch when they finish on a pool thread. The
 * test records how many tasks ran at once, which must never exceed 2. The pool's handler must see
 * both failures, and all 30 later tasks must still complete within ten seconds.
 */
package x5;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric: a failing task reaches kotlinx-coroutines-android's exception pre-handler, which reads
// android.os.Build and so needs the app's host.
@RunWith(RobolectricTestRunner.class)
public class LimitedDispatcherTest {
    @Test
    public void runsEveryTaskOnTheDispatcherAtMostTwoAtOnce() throws InterruptedException {
        AtomicInteger failures = new AtomicInteger();
        // Pool threads are named pool so tasks can tell where they ran, and their uncaught
        // exceptions are counted in failures.
        ExecutorService pool = Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "pool");
            thread.setUncaughtExceptionHandler((t, e) -> failures.incrementAndGet());
            return thread;
        });
        // The wrapped dispatcher hands every block straight to the pool, so any cap on concurrency
        // must come from LimitedDispatcher.
        LimitedDispatcher limited = new LimitedDispatcher(new CoroutineDispatcher() {
            @Override
            public void dispatch(CoroutineContext context, Runnable block) {
                pool.execute(block);
            }
        }, 2);
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(30);

        // both workers meet a failing task first
        for (int i = 0; i < 2; i++) {
            limited.dispatch(EmptyCoroutineContext.INSTANCE, () -> {
                throw new IllegalStateException("task fails");
            });
        }
        for (int i = 0; i < 30; i++) {
            limited.dispatch(EmptyCoroutineContext.INSTANCE, () -> {
                // running counts tasks in flight, and most keeps its largest value. For example,
                // it becomes 3 if a third task starts while two are still parked.
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                // The 1 ms pause makes overlap likely, so a missing limit would show up as most
                // above 2.
                LockSupport.parkNanos(1_000_000);
                running.decrementAndGet();
                // Only tasks on pool threads count down, so a task run on another thread leaves
                // the latch short and fails the wait.
                if (Thread.currentThread().getName().equals("pool")) {
                    done.countDown();
                }
            });
        }

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(most.get() <= 2);
        assertTrue(failures.get() >= 2);
        pool.shutdown();
    }
}
