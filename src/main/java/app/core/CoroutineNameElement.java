/*
 * Coroutine context element with no stored name. It uses a fixed key, a constant hash of 0 and
 * fixed text.
 */
package app.core;

import java.util.Objects;

public final class CoroutineNameElement extends zc.a_2 {
    public static final Key KEY = new Key();

    public static final class Key implements zc.f_2.b_2<CoroutineNameElement> {
    }

    protected CoroutineNameElement() {
        super(null);
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that instanceof CoroutineNameElement) {
            Objects.requireNonNull((CoroutineNameElement) that);
            // The outcome for two distinct instances depends on this call with two null arguments.
            if (dh.l_2.f(null, null)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A constant hash means all instances land in one hash bucket.
        return 0;
    }

    @Override
    public final String toString() {
        return "CoroutineName(null)";
    }
}
