/*
 * Stand-in for the photo-editor SDK's sticker GL program (programs.StickerGlProgram): draws an image
 * sticker's texture with a colour matrix, a colour offset, an optional mask and the outside-of-crop
 * tint. A renderer part: without GL (Robolectric) it keeps its uniform handles (-1 until looked up)
 * and the colour matrix buffer the layer fills, and draws nothing.
 */
package programs

import app.gl.programs.GlProgram

class StickerGlProgram : GlProgram() {
    /** True when the texture holds premultiplied alpha (content drawn through a Canvas). */
    var isPremultiplied = false

    /** The 4x4 colour matrix handed to the shader, filled by the layer before each draw. */
    val colorMatrixBuffer = FloatArray(16)

    var maskLocation = -1
    var applyMaskLocation = -1
    var imageLocation = -1
    var colorMatrixLocation = -1
    var colorOffsetLocation = -1
    var outsideLineColorLocation = -1
    var outsideLineAspectLocation = -1
    var outsideRangeRectLocation = -1

    override fun releaseGlContext() {
        super.releaseGlContext()
        maskLocation = -1
        applyMaskLocation = -1
        imageLocation = -1
        colorMatrixLocation = -1
        colorOffsetLocation = -1
        outsideLineColorLocation = -1
        outsideLineAspectLocation = -1
        outsideRangeRectLocation = -1
    }
}
