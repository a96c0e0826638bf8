/*
 * Stand-in for the photo-editor SDK's image layer: a GL layer (GlConfig) that draws its own
 * buffer over the image, e.g. the brush strokes. Drawing is a renderer part (no GL under
 * Robolectric). Not the text-design editor.text.ImageLayer.
 */
package editor.layer

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class ImageLayer(stateHandler: StateHandler) : GlConfig(stateHandler)
