/*
 * Stand-in for the photo-editor SDK's GlProgramShapeDraw: the GL program that draws a texture onto
 * a shape. This is a renderer part; Robolectric has no GL, so it only keeps the texture to draw,
 * whether it is an external (OES) texture and whether it is drawn flipped.
 */
package programs

import app.callback.BaseTexture
import app.gl.programs.GlProgram

class GlProgramShapeDraw : GlProgram() {
    var drawnTexture: BaseTexture? = null
        private set

    var usesExternalTexture: Boolean = false
        private set

    /** Draws upside down (GL's bottom-up rows). */
    var drawsFlipped: Boolean = false
        private set

    /** Picks the shader variant for an external (OES) texture or a plain 2D one. */
    fun setExternalTexture(external: Boolean) {
        usesExternalTexture = external
    }

    fun setFlipY(flip: Boolean) {
        drawsFlipped = flip
    }

    /** Sets the texture to draw; an external texture switches the shader variant. */
    fun setImageTexture(texture: BaseTexture) {
        drawnTexture = texture
        usesExternalTexture = texture.isExternalTexture
        bindTexture(texture)
    }
}
