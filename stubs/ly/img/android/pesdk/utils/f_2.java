/*
 * Stand-in for the photo-editor SDK's bitmap helper (obfuscated f_2): the empty bitmap that draws
 * stand in for an image that could not be decoded, and the size of a drawable resource.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class f_2 {
    /** A 1 x 1 transparent bitmap. */
    public static final Bitmap a = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    /** The pixel size {width, height} of a drawable resource (decoded bounds, else intrinsic size). */
    public static int[] d(android.content.Context context, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            return new int[]{options.outWidth, options.outHeight};
        }
        android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, resourceId);
        if (drawable == null) return new int[]{0, 0};
        return new int[]{Math.max(drawable.getIntrinsicWidth(), 0), Math.max(drawable.getIntrinsicHeight(), 0)};
    }

    private f_2() {
    }
}
