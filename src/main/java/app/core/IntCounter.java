/*
 * Integer counter property, named at construction, that adds each update's amount to its current
 * value.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public class IntCounter extends CounterProperty {
    public IntCounter(String name) {
        super(name, 1, null);
        Intrinsics.checkNotNullParameter(name, "name");
    }

    @Override
    public final void update(Object incrementBy) {
        Intrinsics.checkNotNullParameter(incrementBy, "incrementBy");
        // The stored value and the argument must both be Integer, or a ClassCastException is
        // thrown. The sum wraps on overflow: Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
        int current = (Integer) this.value;
        Integer newValue = ((Integer) incrementBy).intValue() + current;
        Intrinsics.checkNotNullParameter(newValue, "<set-?>");
        this.value = newValue;
    }
}
