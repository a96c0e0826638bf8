/*
 * Violation holding the rejected string and the inclusive IntRange its length missed.
 */
package app.validation;

import kotlin.ranges.IntRange;

public final class RangeViolation implements Validator.Violation {

    public final String value;

    public final IntRange range;

    public RangeViolation(String value, IntRange range) {
        this.range = range;
        this.value = value;
    }
}
