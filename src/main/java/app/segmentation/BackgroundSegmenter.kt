package app.segmentation

import android.graphics.Bitmap
import ly.img.android.pesdk.backend.ai.SegmentationHelper

/**
 * Wrapper around [SegmentationHelper] that does nothing when the PESDK
 * classes are missing at runtime.
 */
class BackgroundSegmenter {
    /**
     * Typed as Any? and cast at each use, so nothing here needs SegmentationHelper when the class
     * is missing.
     */
    private var helper: Any?

    private var callback: ((Bitmap, Boolean) -> Unit)? = null

    init {
        helper = try {
            SegmentationHelper(false)
        } catch (e: NoClassDefFoundError) {
            null
        }
    }

    fun release() {
        try {
            val sHelper = helper as? SegmentationHelper
            sHelper?.release()
        } catch (e: NoClassDefFoundError) {
            // Do nothing if artifact was not deployed
        }
    }

    fun setCallback(callback: (Bitmap, Boolean) -> Unit) {
        try {
            val sHelper = helper as? SegmentationHelper
            sHelper?.setOnSegmentationDone(callback)
        } catch (e: NoClassDefFoundError) {
            // Do nothing if artifact was not deployed
        }
        // Kept even when there is no helper to pass it to.
        this.callback = callback
    }

    fun segmentFromBitmap(exactMask: Boolean, bitmapProvider: () -> Bitmap): Boolean {
        val sHelper = helper as? SegmentationHelper ?: return false
        return sHelper.lazyProcessFromBitmap(exactMask, bitmapProvider)
    }

}
