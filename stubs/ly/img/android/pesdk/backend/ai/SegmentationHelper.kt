/*
 * Stand-in for the photo-editor SDK's SegmentationHelper: its optional machine-learning part that
 * cuts the subject of a bitmap out of the background. The segmentation model is not served here, so
 * this stand-in keeps every pixel: the mask it gives is fully opaque, the size of the bitmap, and is
 * reported as done at once.
 */
package ly.img.android.pesdk.backend.ai

import android.graphics.Bitmap
import android.graphics.Color

class SegmentationHelper(val useGpu: Boolean) {

    private var onSegmentationDone: ((Bitmap, Boolean) -> Unit)? = null

    var isReleased: Boolean = false
        private set

    /** The callback that gets the mask bitmap and whether it is the exact one. */
    fun setOnSegmentationDone(callback: (Bitmap, Boolean) -> Unit) {
        onSegmentationDone = callback
    }

    /** Segments the provided bitmap: the mask keeps every pixel. False when released. */
    fun lazyProcessFromBitmap(exactMask: Boolean, bitmapProvider: () -> Bitmap): Boolean {
        val callback = onSegmentationDone ?: return false
        val source = bitmapProvider()
        val mask = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        mask.eraseColor(Color.WHITE)
        callback(mask, true)
        return true
    }

    fun release() {
        onSegmentationDone = null
        isReleased = true
    }
}
