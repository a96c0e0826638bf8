/*
 * Stand-in for the photo-editor SDK's text-design sticker GL program (app.shader.StickerShaderProgram):
 * draws the layer's canvas texture with its colour filter and the outline colour of the area outside
 * the crop. A renderer part: without GL (Robolectric) it keeps the texture, colour matrix, outline
 * colour and uniform handles it is given, and draws nothing.
 */
package app.shader

import android.graphics.ColorMatrix
import app.callback.BaseTexture
import app.gl.programs.GlProgram

class StickerShaderProgram : GlProgram() {
    /** True when the texture holds premultiplied alpha. */
    var isPremultiplied = false
        private set

    var texture: BaseTexture? = null
        private set

    /** The colour matrix (4 rows of 5) last set. */
    val colorMatrix = FloatArray(20).also { ColorMatrix().array.copyInto(it) }

    /** The outline colour (r, g, b, a in 0..1) last set. */
    val outlineColor = FloatArray(4)

    var outsideLineAspect = -1
    var outsideRangeRect = -1

    fun initialize(premultiplied: Boolean) {
        isPremultiplied = premultiplied
    }

    fun setTexture(texture: BaseTexture) {
        this.texture = texture
        bindTexture(texture)
    }

    fun setColorFilter(matrix: ColorMatrix) {
        matrix.array.copyInto(colorMatrix)
    }

    fun setOutlineColor(color: FloatArray) {
        color.copyInto(outlineColor, 0, 0, minOf(4, color.size))
    }

    override fun releaseGlContext() {
        super.releaseGlContext()
        outsideLineAspect = -1
        outsideRangeRect = -1
    }
}
