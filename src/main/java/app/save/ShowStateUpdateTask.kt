/*
 * A ThreadUtils task that obtains a FloatRect and fills it with applyRect. It fits the show state
 * to that rect at its current layer scale, then recycles the rect.
 */
package app.save

import graphics.FloatRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.utils.ThreadUtils

class ShowStateUpdateTask(
    val showState: EditorShowState,
) : ThreadUtils.f_2() {
    override fun run() {
        val rect = FloatRect.obtain()
        showState.applyRect(rect)
        showState.fitToRect(rect, showState.layerScale, false)
        rect.recycle()
    }
}
