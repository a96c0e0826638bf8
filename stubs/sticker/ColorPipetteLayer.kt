/*
 * Stand-in for the photo-editor SDK's colour-pipette layer (sticker.ColorPipetteLayer): the GL layer
 * that ColorPipetteState creates to show the pipette over the image. Drawing and sampling are a
 * renderer part (no GL here): the layer shows nothing and takes no touches.
 */
package sticker

import layerbase.GlLayer
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

class ColorPipetteLayer(stateHandler: StateHandler) : GlLayer(stateHandler)
