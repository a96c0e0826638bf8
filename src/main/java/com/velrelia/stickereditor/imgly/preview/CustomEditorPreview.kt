package com.velrelia.stickereditor.imgly.preview

import android.content.Context
import android.util.AttributeSet
import c4.EditorCallbacks
import editor.view.StageView
import kotlin.math.roundToInt

/**
 * The editor's stage, which tells the activity the zoom of the photo in percent.
 */
class CustomEditorPreview(context: Context?, attrs: AttributeSet?) : StageView(context, attrs) {

    private var previewState: EditorCallbacks? = null

    fun setPreviewState(callbacks: EditorCallbacks?) {
        previewState = callbacks
        t()
    }

    /** The zoom of the photo: stage pixels per photo pixel. */
    fun s(): Float = showState.zoomScale

    /** Reports the current zoom again. */
    fun t() {
        previewState?.onZoomChanged((s() * 100).roundToInt())
    }

    /** A zoom (the fit once the photo is loaded, a pinch) asks for a render: the zoom is reported with it, on the main thread. */
    override fun render(force: Boolean) {
        super.render(force)
        post(::t)
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        t()
    }
}
