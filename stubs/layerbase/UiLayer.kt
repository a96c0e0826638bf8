/*
 * Stand-in for the photo-editor SDK's UI layer: a layer that draws only on the view canvas (no
 * GL), e.g. the focus guides. It takes the world transformation (transform) and the stage rect
 * from the editor's show state when told of a change, and hands touches on as the SDK's touch
 * wrapper (v0_2).
 */
package layerbase

import android.graphics.Rect
import editor.layer.AbstractTransformLayer
import graphics.FloatRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.TouchPointer
import ly.img.android.pesdk.utils.v0_2

abstract class UiLayer(stateHandler: StateHandler) : AbstractTransformLayer(stateHandler) {

    /** The stage (the view area) in view coordinates. */
    @JvmField
    val stageRect = FloatRect()

    /** Takes the world transformation and the stage size from [state]. */
    open fun onShowStateChanged(state: EditorShowState) {
        updateTransform(state)
        stageRect.set(imageRect)
    }

    override fun isRelativeToCrop(): Boolean = false

    override fun setImageRect(imageRect: Rect) {}

    override fun doRespondOnClick(touchPointer: TouchPointer): Boolean = doRespondOnClick(v0_2(touchPointer))

    /** Whether a click at [event] belongs to this layer. */
    open fun doRespondOnClick(event: v0_2): Boolean = false

    override fun onMotionEvent(touchPointer: TouchPointer) {
        onMotionEvent(v0_2(touchPointer))
    }

    /** A touch on the stage while the layer is active. */
    open fun onMotionEvent(event: v0_2) {}
}
