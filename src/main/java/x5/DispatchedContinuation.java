/*
 * Wraps a coroutine continuation together with a dispatcher, so that a resume runs where the
 * dispatcher decides. resumeWith turns the result into a state and takes one of three paths: it
 * stores the state and dispatches this object as a task, queues it on an active unconfined event
 * loop, or resumes the delegate at once on the current thread with its thread-context elements
 * installed. A dispatched or queued resume later reads the stored state through takeState.
 * takeState hands the state out once and resets it to UNDEFINED.
 */
package x5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.ThreadLocalEventLoop;

public final class DispatchedContinuation<T> extends DispatchedTask<T> implements CoroutineStackFrame, Continuation<T> {
    private volatile Object _reusableCancellableContinuation = null;
    public Continuation<T> continuation;
    public CoroutineDispatcher dispatcher;
    /**
     * Holds the thread-context elements of the delegate's context. They are computed once in the
     * constructor and installed around each inline resume.
     */
    public Object countOrElement;
    public Object state;

    /** The state while no result is stored. */
    static final Symbol UNDEFINED = new Symbol("UNDEFINED");

    public DispatchedContinuation(CoroutineDispatcher dispatcher, Continuation<T> continuation) {
        // The resume mode starts at -1. resumeWith sets resumeMode to 0 before every hand-off to a
        // dispatcher or event loop.
        super(-1);
        this.dispatcher = dispatcher;
        this.continuation = continuation;
        this.countOrElement = ThreadContextKt.threadContextElements(continuation.getContext());
        this.state = UNDEFINED;
    }

    @Override
    public final void cancelCompletedResult$kotlinx_coroutines_core(Object cancelState, Throwable cause) {
        // Only CompletedWithCancellation cancel states receive the cause. Any other state is
        // ignored.
        if (cancelState instanceof CompletedWithCancellation) {
            ((CompletedWithCancellation) cancelState).onCancellation.invoke(cause);
        }
    }

    /**
     * The delegate is reported as the caller frame only if it is itself a CoroutineStackFrame;
     * otherwise the chain ends here with null.
     */
    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation<T> delegate = this.continuation;
        if (delegate instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) delegate;
        }
        return null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override

    public final void resumeWith(Object result) {
        Continuation<T> delegate = this.continuation;
        CoroutineContext context = delegate.getContext();

        // The Result becomes the completion state that is stored in state, with no cancellation
        // handler attached.
        Object newState = CompletionStateKt.toState(result, (Function1) null);
        // When the dispatcher asks for a dispatch, the state is stored first. The task that runs
        // later reads it through takeState, not from result.
        if (this.dispatcher.isDispatchNeeded(context)) {
            this.state = newState;
            // resumeMode is reset to 0 before each hand-off.
            resumeMode = 0;
            this.dispatcher.dispatch(context, this);
        } else {
            EventLoop eventLoop = ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
            // An active unconfined loop on this thread takes the task into its queue. The resume
            // then runs from that loop instead of nesting inside the current call.
            if (eventLoop.isUnconfinedLoopActive()) {
                this.state = newState;
                resumeMode = 0;
                eventLoop.dispatchUnconfined(this);
            } else {
                // incrementUseCount(true) is paired with exactly one decrementUseCount(). It runs
                // after success, after a handled failure, and before a rethrow from
                // handleFatalException.
                eventLoop.incrementUseCount(true);
                // Otherwise the delegate is resumed inline. Tasks queued on the unconfined loop in
                // the meantime are drained before the method returns.
                try {
                    CoroutineContext callerContext = getContext();
                    // The previous value is restored in finally, even when delegate.resumeWith
                    // throws.
                    Object oldValue = ThreadContextKt.updateThreadContext(callerContext, this.countOrElement);
                    try {
                        delegate.resumeWith(result);
                    } finally {
                        ThreadContextKt.restoreThreadContext(callerContext, oldValue);
                    }
                    // The loop keeps running queued event-loop work until processUnconfinedEvent()
                    // returns false.
                    while (eventLoop.processUnconfinedEvent()) {
                    }
                } catch (Throwable e) {
                    try {
                        // A throwable from the resume or the drain goes to handleFatalException.
                        // Only if that also throws is the use count released early and the error
                        // rethrown.
                        handleFatalException$kotlinx_coroutines_core(e, null);
                    } catch (Throwable e1) {
                        eventLoop.decrementUseCount(true);
                        throw e1;
                    }
                }
                eventLoop.decrementUseCount(true);
            }
        }
    }

    /**
     * Each call builds a new library DispatchedContinuation from the same dispatcher and delegate.
     */
    @Override
    public final Continuation<T> getDelegate$kotlinx_coroutines_core() {
        // DispatchedTask.run() reads the continuation and countOrElement from the library's own class.
        return new kotlinx.coroutines.internal.DispatchedContinuation<>(this.dispatcher, this.continuation);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.continuation.getContext();
    }

    @Override
    public final Object takeState$kotlinx_coroutines_core() {
        // The stored state is returned once and replaced by UNDEFINED.
        Object obj = this.state;
        this.state = UNDEFINED;
        return obj;
    }

    @Override
    public final String toString() {
        // Produces a string such as DispatchedContinuation[<dispatcher>, <delegate debug string>].
        StringBuilder sb = new StringBuilder("DispatchedContinuation[");
        sb.append(this.dispatcher);
        sb.append(", ");
        Continuation<T> delegate = this.continuation;
        sb.append(DebugStringsKt.toDebugString(delegate));
        sb.append(']');
        return sb.toString();
    }

    static {
        AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "_reusableCancellableContinuation");
    }
}
