/*
 * Holds a supplier and lets observers subscribe to it. While the held value is the EMPTY sentinel,
 * addListener folds each new observer into the source chain by wrapping it with the previous
 * source in a DualListener. Once any other value is held, the observer is handed that value at
 * once. get always delegates to whichever supplier is current.
 */
package app.lazy;

import supply.Observable;
import supply.Observable.Observer;
import supply.Supplier;

public final class LazyHolder<T> implements Supplier<T>, Observable<T> {

    public Observer<T> source;
    public volatile Supplier<T> value;
    public static final int NO_VALUE;

    static {
        NO_VALUE = 0;
    }

    public LazyHolder(Observer<T> source, Supplier<T> first) {
        this.source = source;
        this.value = first;
    }

    // While no value is provided yet, the observer is chained to the pending listeners.
    public final void addListener(Observer<T> observer) {
        // The unlocked read lets an already-set value skip the lock; the recheck inside the lock
        // catches a value that was set between the two reads.
        Supplier<T> first = this.value;
        Observer<T> localOnly = null;
        // Any value other than EMPTY, including null, is delivered directly on this path.
        if (first != EmptySentinel.EMPTY) localOnly = observer;
        else synchronized(this) {
                // Under the lock, a null value leaves localOnly unset, so the observer is neither
                // chained nor called.
                if ((first = this.value) != EmptySentinel.EMPTY) { if (first != null) localOnly = observer; }
                else source = new DualListener(source, observer);
            }
        // The observer runs after the synchronized block ends, so its callback does not hold this
        // object's lock.
        if (localOnly != null) localOnly.accept(first);
    }

    @Override
    public final T get() {
        // Nothing is cached: each call asks the current supplier again, and a null value field
        // throws NullPointerException.
        return value.get();
    }
}
