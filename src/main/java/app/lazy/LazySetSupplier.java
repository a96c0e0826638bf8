/*
 * Turns a collection of suppliers into the set of their results the first time get is called, then
 * keeps only that result set. Double-checked locking on the volatile resolved field makes sure the
 * resolution runs once, and pending is dropped after it succeeds.
 */
package app.lazy;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.function.Supplier;

public final class LazySetSupplier<T> implements Supplier {

    public volatile Set<Supplier<T>> pending;
    public volatile Set<T> resolved = null;

    public LazySetSupplier(Collection<Supplier<T>> pending) {
        // The input is copied into a set backed by ConcurrentHashMap, so equal suppliers collapse
        // to one, later changes to the caller's collection are not seen, and a null element makes
        // the constructor throw.
        this.pending = Collections.newSetFromMap(new ConcurrentHashMap());
        this.pending.addAll(pending);
    }

    @Override
    public final Object get() {
        if (resolved == null) synchronized (this) {
            if (resolved == null) {
                resolveSet();
            }
        }
        // Each call wraps the same set in a new read-only view.
        return Collections.unmodifiableSet(resolved);
    }

    private synchronized void resolveSet() {
        Set<T> result = Collections.newSetFromMap(new ConcurrentHashMap());
        // Equal results are kept once. A supplier that returns null throws here, because
        // ConcurrentHashMap rejects null keys.
        for (Supplier<T> supplier : pending) result.add(supplier.get());
        // pending and resolved change only after the whole loop succeeds, so an exception leaves
        // resolved null and the next get tries again.
        pending = null;
        resolved = result;
    }
}
