/*
 * Stand-in for the photo-editor SDK's bitmap factory (obfuscated utils.p1_2): makes bitmaps of at
 * least 1 x 1 pixel (a zero size would throw).
 */
package ly.img.android.pesdk.utils

import android.graphics.Bitmap

class p1_2 private constructor() {

    /** Makes a width x height bitmap of [config], each side at least 1. */
    fun a(width: Int, height: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), config)

    companion object {
        @JvmField
        val a = p1_2()
    }
}
