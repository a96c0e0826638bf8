/*
 * Base for coroutine dispatchers, which leaves the actual scheduling to subclasses through
 * dispatch. It registers under the ContinuationInterceptor key and wraps each intercepted
 * continuation in a PlainValue bound to this dispatcher. When such a continuation is dropped,
 * onCancellation releases the ReusableContinuation it may hold. Its Key is polymorphic over
 * ContinuationInterceptor, so looking it up in a context yields the element only when the
 * interceptor there is a CoroutineDispatcher.
 */
package app.core;

import app.util.reflect.FunctionBase;
import app.view.util.ViewUtils;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public abstract class CoroutineDispatcher extends AbstractCoroutineContextElement implements ContinuationInterceptor {
    public static final Key Key = new Key();

    /**
     * Built from the interceptor key plus KeyFilter, so every lookup by this key passes the found
     * element through that filter.
     */
    public static final class Key extends AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher> {

        public static final class KeyFilter extends FunctionBase implements Function1 {
            public static final KeyFilter INSTANCE = new KeyFilter();

            public KeyFilter() {
                super(1);
            }

            @Override
            public final Object invoke(Object element) {
                CoroutineContext.Element contextElement = (CoroutineContext.Element) element;
                // Yields null for any element that is not a CoroutineDispatcher, so a lookup by
                // Key returns null rather than some other interceptor.
                return (CoroutineDispatcher) (!(contextElement instanceof CoroutineDispatcher) ? null : contextElement);
            }
        }

        public Key() {
            super(ContinuationInterceptor.Key.INSTANCE, KeyFilter.INSTANCE);
        }
    }

    public CoroutineDispatcher() {
        // Registering under the interceptor key makes a dispatcher replace any other interceptor
        // when contexts are combined.
        super(ContinuationInterceptor.Key.INSTANCE);
    }

    public abstract void dispatch(CoroutineContext context, Runnable runnable);

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return ContinuationInterceptor.DefaultImpls.get(this, key);
    }

    @Override
    public final <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
        return new PlainValue<>(this, continuation);
    }

    @Override
    public final void onCancellation(Continuation<?> continuation) {
        ReusableContinuation reusable;
        // Expects the PlainValue made by interceptContinuation; any other continuation type throws
        // ClassCastException at this cast.
        Object state = ((PlainValue) continuation).reusableContinuation;
        // Release happens only when the stored state is a ReusableContinuation; null or any other
        // state is left untouched.
        if (state instanceof ReusableContinuation) {
            reusable = (ReusableContinuation) state;
        } else {
            reusable = null;
        }
        if (reusable != null) {
            reusable.release();
        }
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return ContinuationInterceptor.DefaultImpls.minusKey(this, key);
    }

    @Override
    public String toString() {
        // Prints the simple class name, '@', and the value ViewUtils.getIdentityHex gives for this
        // instance.
        return getClass().getSimpleName() + '@' + ViewUtils.getIdentityHex(this);
    }
}
