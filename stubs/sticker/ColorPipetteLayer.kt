/*
 * Stand-in for the photo-editor SDK's colour-pipette layer (sticker.ColorPipetteLayer): the layer
 * that ColorPipetteState creates to pick a colour from the image. The SDK reads the colour from its
 * GL preview; here a touch on the stage (mapped to image coordinates) reads the pixel under it from
 * the loaded photo, moves the pipette there and, once the finger rests, hands the colour to the state.
 */
package sticker

import android.graphics.Color
import layerbase.GlLayer
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.v0_2

class ColorPipetteLayer(stateHandler: StateHandler) : GlLayer(stateHandler) {

    override fun onMotionEvent(event: v0_2) {
        val point = event.q()
        val state = stateHandler.getStateModel(ColorPipetteState::class.java)
        state.setPosition(point[0], point[1])
        state.pipetteColor = colorAt(state.positionX.toInt(), state.positionY.toInt())
        state.b("ColorPipetteState.SMOOTH_COLOR", false)
        state.pipette.b(PICK_DELAY_MS)
    }

    /** The photo's colour at x, y (transparent outside the photo or without one). */
    private fun colorAt(x: Int, y: Int): Int {
        val source = stateHandler.getSettings(LoadSettings::class.java).source ?: return Color.TRANSPARENT
        val photo = ImageSource.create(source).bitmap ?: return Color.TRANSPARENT
        return if (x < photo.width && y < photo.height) photo.getPixel(x, y) else Color.TRANSPARENT
    }

    companion object {
        /** How long the finger rests before the colour is taken. */
        const val PICK_DELAY_MS = 300L
    }
}
