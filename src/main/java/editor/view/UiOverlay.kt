/*
 * Layer handlers implementing this draw UI on the canvas while getWillDrawUi returns true.
 */
package editor.view

import android.graphics.Canvas

interface UiOverlay  {
    fun getWillDrawUi(): Boolean
    fun onDrawUI(canvas: Canvas)
}
