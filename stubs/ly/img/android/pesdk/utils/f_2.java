/*
 * Stand-in for the photo-editor SDK's bitmap helper (obfuscated f_2): the empty bitmap that draws
 * stand in for an image that could not be decoded.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;

public final class f_2 {
    /** A 1 x 1 transparent bitmap. */
    public static final Bitmap a = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    private f_2() {
    }
}
