/*
 * Reads one attribute from the context's theme as a colour or a pixel dimension, returning the
 * given default when the theme does not define it. Each TypedArray is recycled in finally, so it
 * is released even if the read throws.
 */
package app.cookie;

import android.content.Context;
import android.content.res.TypedArray;

final public class ThemeUtils {
    public static int getThemeColor(Context context, int attr, int defaultColor) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return typedArray.getColor(0, defaultColor);
        } finally {
            typedArray.recycle();
        }
    }

    public static int getThemeDimensionPixelSize(Context context, int attr, int defaultSize) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return typedArray.getDimensionPixelSize(0, defaultSize);
        } finally {
            typedArray.recycle();
        }
    }
}
