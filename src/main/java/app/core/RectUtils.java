/*
 * Helpers for Android rectangles, plus a two-dp size converted to pixels.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

public final class RectUtils {
    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 2 dp in pixels, truncated to an int.
     */
    public static final int TWO_DP = (int) TypedValue.applyDimension(1, 2.0f, Resources.getSystem().getDisplayMetrics());

    /**
     * Mutates rect in place; negative amounts enlarge it.
     */
    public static final void insetRect(Rect rect, int left, int top, int right, int bottom) {
        rect.left += left;
        rect.top += top;
        rect.right -= right;
        rect.bottom -= bottom;
    }

    public static final Rect intersectRects(Rect rect, Rect rect2) {
        Rect rect3 = new Rect(rect);
        // A null rect2 returns an unchanged copy; example: (0,0,10,10) with (5,5,20,20) yields
        // (5,5,10,10).
        if (rect2 == null ? false : !rect3.intersect(rect2)) {
            return null;
        }
        return rect3;
    }

    public static final RectF toRectF(Rect rect) {
        dh.l_2.l(rect, "<this>");
        return new RectF(rect);
    }
}
