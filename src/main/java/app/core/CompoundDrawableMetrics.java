/*
 * Immutable value that pairs a gravity int with a compound Rect and is compared, hashed and
 * printed by both fields.
 */
package app.core;

import android.graphics.Rect;
import kotlin.jvm.internal.Intrinsics;

public final class CompoundDrawableMetrics {
    public final Rect compoundRect;
    public final int gravity;

    public CompoundDrawableMetrics(int gravity, Rect compoundRect) {
        this.gravity = gravity;
        this.compoundRect = compoundRect;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompoundDrawableMetrics)) {
            return false;
        }
        CompoundDrawableMetrics compoundDrawableMetrics = (CompoundDrawableMetrics) obj;
        // The Rect is compared through Intrinsics.areEqual, which accepts null on either side,
        // while gravity is compared as a plain int.
        if (this.gravity != compoundDrawableMetrics.gravity || !Intrinsics.areEqual(this.compoundRect, compoundDrawableMetrics.compoundRect)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields as gravity*31 plus the rect hash: gravity 3 with a rect hashing to
        // 10 gives 93 + 10 = 103.
        int result = this.gravity * 31;
        return this.compoundRect.hashCode() + result;
    }

    @Override
    public String toString() {
        return "CompoundDrawableMetrics(gravity=" + this.gravity + ", compoundRect=" + this.compoundRect + ')';
    }
}
