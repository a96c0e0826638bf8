/*
 * Holds ViewMapKey, a value key that pairs a view with an optional index, and maxVideoSize, which
 * derives the video size cap from screen metrics.
 */
package app.core;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class VideoSizeUtilsKt {
    /**
     * Two keys are equal only when both view and index match; the one-argument constructor leaves
     * index null.
     */
    public static final class ViewMapKey {
        public final Integer index;
        public final View view;

        public ViewMapKey(View view) {
            this.view = view;
            this.index = null;
        }

        public final int hashCode() {
            int hashCode = this.view.hashCode() * 31;
            Integer num = this.index;
            // A null index adds 0, so a null index and index 0 hash alike but are not equal; view
            // must be non-null here.
            return hashCode + (num == null ? 0 : num.intValue());
        }

        public final String toString() {
            StringBuilder b = android.support.v4.media.e.b("ViewMapKey(view=");
            b.append(this.view);
            b.append(", index=");
            b.append(this.index);
            b.append(')');
            return b.toString();
        }

        public ViewMapKey(View view, Integer num) {
            this.view = view;
            this.index = num;
        }

        public final boolean equals(Object obj) {
            boolean equal = false;
            if (obj != null) {
                if (obj instanceof ViewMapKey) {
                    if (Intrinsics.areEqual(this.view, ((ViewMapKey) obj).view)) {
                        if (Intrinsics.areEqual(this.index, ((ViewMapKey) obj).index)) {
                            equal = true;
                        }
                    }
                    return equal;
                }
                return false;
            }
            return false;
        }
    }

    /**
     * Half of the larger screen side, capped at 720. Example: a 1080 by 2400 screen gives 1200, so
     * 720, while 480 by 800 gives 400.
     */
    public static final int maxVideoSize() {
        ScreenMetrics screenMetrics = ScreenMetrics.INSTANCE;
        return Math.min((int) (Math.max(screenMetrics.getWidthPixels(null), screenMetrics.getHeightPixels(null)) / 2), 720);
    }
}
