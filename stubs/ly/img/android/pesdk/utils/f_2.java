/*
 * Stand-in for the photo-editor SDK's bitmap helper (obfuscated f_2): the empty bitmap that draws
 * stand in for an image that could not be decoded, the size of a drawable resource and its bitmap.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class f_2 {
    /** A 1 x 1 transparent bitmap. */
    public static final Bitmap a = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    /** The empty bitmap that stands for "no image" (the same as a). */
    public static final Bitmap NOTHING_BITMAP = a;

    /** The empty bitmap, for a draw that has no image. */
    public static Bitmap g() {
        return a;
    }

    /** Decodes the drawable resource resourceId; the empty bitmap when it cannot be decoded. */
    public static Bitmap c(android.content.Context context, int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        if (bitmap != null) return bitmap;
        android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, resourceId);
        if (drawable == null) return a;
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(drawn);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return drawn;
    }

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
