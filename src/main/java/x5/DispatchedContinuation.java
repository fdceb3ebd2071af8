package x5;

import androidx.lifecycle.e0_2;

import e3.f3_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import u5.l0_2;
import u5.s_2;
import u5.w_2;

public final class DispatchedContinuation<T> extends s_2<T> implements i5.a_2, h5.d_2<T> {
    private volatile Object _reusableCancellableContinuation = null;
    public h5.d_2<T> continuation;
    public u5.i_2 dispatcher;
    public Object countOrElement;
    public Object state;

    @Override
    public final void a(Object cancelState, Throwable cause) {
        // Only u5.f_2 cancel states receive the cause. Any other state is ignored.
        if (cancelState instanceof u5.f_2) {
            ((u5.f_2) cancelState).b.c(cause);
        }
    }

    @Override
    public final i5.a_2 b() {
        h5.d_2<T> delegate = this.continuation;
        if (delegate instanceof i5.a_2) {
            return (i5.a_2) delegate;
        }
        return null;
    }

    @Override

    public final void c(Object result) {
        h5.d_2<T> delegate = this.continuation;
        h5.f_2 context = delegate.getContext();

        Object newState = f3_2.o(result, null);
        // When the dispatcher asks for dispatch, the state is stored and the work is handed over.
        // Otherwise the work is queued on a busy event loop or run inline.
        if (this.dispatcher.c()) {
            this.state = newState;
            // k is reset to 0 before each hand-off.
            k = 0;
            this.dispatcher.b(context, this);
        } else {
            w_2 eventLoop = l0_2.a();
            if (eventLoop.o()) {
                this.state = newState;
                k = 0;
                eventLoop.m(this);
            } else {
                // n(true) is paired with exactly one k(). It runs after success, after a handled
                // failure, and before a rethrow from g.
                eventLoop.n(true);
                try {
                    h5.f_2 callerContext = getContext();
                    // The previous value is restored in finally, even when delegate.c throws.
                    Object oldValue = o_2.c(callerContext, this.countOrElement);
                    try {
                        delegate.c(result);
                    } finally {
                        o_2.a(callerContext, oldValue);
                    }
                    // The loop keeps running queued event-loop work until p() returns false.
                    while (eventLoop.p()) {
                    }
                } catch (Throwable e) {
                    try {
                        g(e, null);
                    } catch (Throwable e1) {
                        eventLoop.k();
                        throw e1;
                    }
                }
                eventLoop.k();
            }
        }
    }

    @Override
    public final h5.d_2<T> d() {
        return this;
    }

    @Override
    public final h5.f_2 getContext() {
        return this.continuation.getContext();
    }

    @Override
    public final Object h() {
        // The stored state is returned once and replaced by e0_2.D.
        Object obj = this.state;
        this.state = e0_2.D;
        return obj;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DispatchedContinuation[");
        sb.append(this.dispatcher);
        sb.append(", ");
        h5.d_2<T> delegate = this.continuation;
        sb.append(u5.m_2.e(delegate));
        sb.append(']');
        return sb.toString();
    }

    static {
        AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "_reusableCancellableContinuation");
    }
}
