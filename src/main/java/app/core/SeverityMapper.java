/*
 * Maps a Rotation to a priority by ordinal: ordinals 0 and 2 give 1, and ordinals 1 and 3 give 2.
 */
package app.core;

import kotlin.NoWhenBranchMatchedException;

public final class SeverityMapper {
    public static final int toPriority(Rotation severity) {
        switch (severity.ordinal()) {
            case 0:
            case 2:
                return 1;
            case 1:
            case 3:
                return 2;
            default:
                // Any ordinal above 3 throws NoWhenBranchMatchedException, so each added constant
                // needs its own case.
                throw new NoWhenBranchMatchedException();
        }
    }
}
