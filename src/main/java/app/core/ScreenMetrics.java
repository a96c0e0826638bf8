/*
 * Gives screen width and height in pixels for an orientation, and converts dp to px. A rotation is
 * mapped to an orientation code, with the current system orientation and then code 1 as fallbacks.
 * The code is turned into branch 1 or 2 through WhenMappings. Each branch returns a cached size
 * when one is set and otherwise reads the system display metrics.
 */
package app.core;

import android.content.res.Resources;
import android.util.TypedValue;

import enums.ArrayFactory;

import kotlin.NoWhenBranchMatchedException;

public final class ScreenMetrics implements RecordingHook {
    /**
     * Cached sizes read in place of live metrics when not null; this class never assigns them.
     * Width reads cachedLandscapeSize in branch 1 and cachedPortraitSize in branch 2, and height
     * does the reverse, so each cache is a width in one orientation and a height in the other.
     */
    public static Float cachedLandscapeSize;
    public static Float cachedPortraitSize;
    public static final ScreenMetrics INSTANCE = new ScreenMetrics();

    public final float getWidthPixels(Rotation rotation) {
        int orientation;
        if (rotation != null) {
            orientation = RotationUtils.toOrientation(rotation);
        } else {
            orientation = 0;
        }
        // Without a known rotation the current screen orientation is used, portrait as last resort
        if (orientation == 0) {
            orientation = getCurrentOrientation();
            if (orientation == 0) {
                orientation = 1;
            }
        }
        switch (WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(orientation)]) {
            case 1:
                Float f = cachedLandscapeSize;
                return f == null ? Resources.getSystem().getDisplayMetrics().widthPixels : f.floatValue();
            case 2:
                Float f2 = cachedPortraitSize;
                return f2 == null ? Resources.getSystem().getDisplayMetrics().widthPixels : f2.floatValue();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final float getHeightPixels(Rotation rotation) {
        int orientation;
        if (rotation != null) {
            orientation = RotationUtils.toOrientation(rotation);
        } else {
            orientation = 0;
        }
        if (orientation == 0) {
            orientation = getCurrentOrientation();
            if (orientation == 0) {
                orientation = 1;
            }
        }
        switch (WhenMappings.$EnumSwitchMapping$0[ArrayFactory.ordinal(orientation)]) {
            case 1:
                Float f = cachedPortraitSize;
                return f == null ? Resources.getSystem().getDisplayMetrics().heightPixels : f.floatValue();
            case 2:
                Float f2 = cachedLandscapeSize;
                return f2 == null ? Resources.getSystem().getDisplayMetrics().heightPixels : f2.floatValue();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Uses the Android Configuration constants, 1 for portrait and 2 for landscape; undefined or
     * any other value gives 0, which the size getters treat as unknown.
     */
    public final int getCurrentOrientation() {
        int configOrientation = Resources.getSystem().getConfiguration().orientation;
        switch (configOrientation) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dp is scaled by the system display density: 16 dp
     * at density 2.0 gives 32 px.
     */
    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(1, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0 = new int[ArrayFactory.values(2).length];

        static {
            $EnumSwitchMapping$0[0] = 1;
            $EnumSwitchMapping$0[1] = 2;
        }
    }
}
