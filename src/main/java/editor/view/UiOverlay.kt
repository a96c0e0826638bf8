package editor.view

import android.graphics.Canvas

/**
 * Layer handlers that implement this draw on the view canvas in onDraw, but only while willDrawUi
 * is true.
 */
interface UiOverlay  {
    val willDrawUi: Boolean
    fun onDrawUI(canvas: Canvas)
}
