/*
 * Shared marker supplier whose get yields null; LazyHolder compares against it to tell that no
 * value has been set yet.
 */
package app.lazy;

import supply.Supplier;

public final class EmptySentinel implements Supplier {

    public static final EmptySentinel EMPTY = new EmptySentinel();

    @Override
    public Object get() {
        if (LazyHolder.NO_VALUE != 0) return null;
        return null;
    }
}
