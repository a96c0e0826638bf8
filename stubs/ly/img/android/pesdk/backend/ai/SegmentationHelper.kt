/*
 * Stand-in for the photo-editor SDK's SegmentationHelper: its optional machine-learning part that
 * cuts the subject of a bitmap out of the background. The model is not served here, so no
 * segmentation is started: lazyProcessFromBitmap answers false and the callback is never called.
 */
package ly.img.android.pesdk.backend.ai

import android.graphics.Bitmap

class SegmentationHelper(val useGpu: Boolean) {

    private var onSegmentationDone: ((Bitmap, Boolean) -> Unit)? = null

    var isReleased: Boolean = false
        private set

    /** The callback that gets the mask bitmap and whether it is the exact one. */
    fun setOnSegmentationDone(callback: (Bitmap, Boolean) -> Unit) {
        onSegmentationDone = callback
    }

    /** Starts a segmentation of the provided bitmap; false when none was started (always here). */
    fun lazyProcessFromBitmap(exactMask: Boolean, bitmapProvider: () -> Bitmap): Boolean = false

    fun release() {
        onSegmentationDone = null
        isReleased = true
    }
}
