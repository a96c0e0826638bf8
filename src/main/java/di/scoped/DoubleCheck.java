/*
 * Lazily memoises a Provider2. The first get calls the wrapped delegate once under this object's
 * lock, stores the result and drops the delegate; later calls return the stored value without
 * locking. The UNINITIALIZED sentinel marks an empty slot, so a null result is cached like any
 * other value.
 */
package di.scoped;

import provider.Provider2;

public final class DoubleCheck<T> implements Provider2<T> {

    public static final Object UNINITIALIZED = new Object();

    public volatile Provider2<T> delegate;

    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(Provider2<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends Provider2<T>, T> Provider2<T> provider(P delegate) {
        // An instance that is already a DoubleCheck is returned unchanged, so repeated provider
        // calls never stack wrappers.
        if (delegate instanceof DoubleCheck)
            return delegate;

        return new DoubleCheck<>(delegate);
    }

    /**
     * Throws only when a value was already stored and the new result is a different object by
     * identity. For example, if the delegate re-enters get, the inner call stores A, and the outer
     * call then produces B, this check fails.
     */
    public static Object reentrantCheck(Object currentInstance, Object newInstance) {
        boolean isInitialized = currentInstance != UNINITIALIZED;

        if (isInitialized && currentInstance != newInstance)
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + currentInstance + " & " + newInstance + ". This is likely due to a "
                            + "circular dependency."
            );

        return newInstance;
    }

    @Override
    public T get() {
        // Reads the volatile field once into a local, so the fast path costs one volatile read.
        Object result = instance;

        if (result == UNINITIALIZED)
            synchronized (this) {
                // Re-reads inside the lock because another thread may have filled the slot while
                // this one waited.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();

                    // instance can already be set here if delegate.get() re-entered get on the
                    // same thread, which the reentrant lock allows.
                    reentrantCheck(instance, result);

                    instance = result;
                    // Dropping the delegate lets it be garbage-collected; it is never read again
                    // because instance is no longer UNINITIALIZED.
                    delegate = null;
                }
            }

        //noinspection unchecked
        return (T) result;
    }
}
