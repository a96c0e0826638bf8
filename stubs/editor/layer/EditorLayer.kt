/*
 * Stand-in for the photo-editor SDK's editor layer: a GL layer (GlConfig) drawn on top of the
 * image texture of a render request, e.g. the overlay. Drawing is a renderer part (no GL under
 * Robolectric).
 */
package editor.layer

import app.callback.BaseTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import request.ReadableRequest

abstract class EditorLayer(stateHandler: StateHandler) : GlConfig(stateHandler) {

    /** Whether the layer has something to draw (e.g. an overlay asset other than none). */
    open val hasOverlayAsset: Boolean
        get() = false

    /** Draws the layer for [request] over [texture], the image drawn so far. */
    abstract fun draw(request: ReadableRequest, texture: BaseTexture)
}
