/*
 * Stand-in for the photo-editor SDK's text layer renderer: the layer of a text (TextLayerSettings)
 * on the editor stage. Its GL drawing is a renderer part (no GL under Robolectric): it keeps the
 * layer's flip state in step with the image's horizontal flip and asks for a new render when the
 * world transformation, the flip or the text changes, and draws nothing.
 */
package sticker

import layerbase.GlLayer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class TextLayerRenderer(stateHandler: StateHandler, val settings: TextLayerSettings) : GlLayer(stateHandler) {

    /** Whether the image (and so the text layer's stage) is flipped horizontally. */
    var isImageFlipped: Boolean = false
        private set

    /** Takes the image's horizontal flip from [transformSettings]. */
    fun syncFlip(transformSettings: TransformSettings) {
        val flipped = transformSettings.horizontalFlippedValue
        if (flipped != isImageFlipped) {
            isImageFlipped = flipped
            render()
        }
    }

    override fun onWorldTransformationChanged(transformation: EditorShowState) {
        render()
    }

    /** Asks for a new render after the text changed. */
    fun renderIfSetup() {
        if (isSetupDone) render()
    }

    override fun isRelativeToCrop(): Boolean = false

    override fun isSelectable(): Boolean = true
}
