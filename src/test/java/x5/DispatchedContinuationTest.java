/*
 * Checks that a DispatchedContinuation routes a resume through its dispatcher's dispatch when
 * isDispatchNeeded returns true. When it returns false, the continuation resumes the wrapped
 * continuation directly. Recorder keeps the last value it was resumed with. Dispatcher stores the
 * blocks it is given, so the test chooses when they run.
 */
package x5;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

import org.junit.Test;

public class DispatchedContinuationTest {
    static class Recorder implements Continuation<String> {
        /**
         * Last value passed to resumeWith, or null before the first resume.
         */
        Object result;

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    static class Dispatcher extends CoroutineDispatcher {
        /**
         * The answer isDispatchNeeded gives; the test flips it to false for the direct case.
         */
        boolean needed = true;
        final List<Runnable> blocks = new ArrayList<>();

        @Override
        public boolean isDispatchNeeded(CoroutineContext context) {
            return needed;
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            blocks.add(block);
        }
    }

    @Test
    public void resumesThroughTheDispatcherOnlyWhenItAsks() {
        Dispatcher dispatcher = new Dispatcher();
        Recorder recorder = new Recorder();
        new DispatchedContinuation<>(dispatcher, recorder).resumeWith("sent");
        // Still null, because the value waits inside the queued block until the test runs it.
        assertNull(recorder.result);
        dispatcher.blocks.remove(0).run();
        assertEquals("sent", recorder.result);

        dispatcher.needed = false;
        new DispatchedContinuation<>(dispatcher, recorder).resumeWith("here");
        assertEquals("here", recorder.result);
        // The direct resume queued no block.
        assertTrue(dispatcher.blocks.isEmpty());
    }
}
