/*
 * Stand-ins for the photo-editor SDK's filter shader programs: LutShader (colour look-up table),
 * GradientShader (two-colour gradient map, the duotone) and Options (the effect filters' program).
 * This is a renderer part; Robolectric has no GL, so each program keeps its settings, textures and
 * uniform handles and draws nothing (uniform locations answer -1, "not found").
 */
package shaders

import app.callback.BaseTexture
import app.gl.programs.GlProgram

/** A filter program that samples one image texture. */
abstract class FilterShader : GlProgram() {
    var image: BaseTexture? = null
        private set

    var usesExternalTexture: Boolean = false
        private set

    /** Picks the shader variant for an external (OES) source texture or a plain 2D one. */
    fun setUseExternalTexture(external: Boolean) {
        usesExternalTexture = external
    }

    /** Sets the texture the filter reads. */
    fun setImage(texture: BaseTexture) {
        image = texture
        bindTexture(texture)
    }

    /** The uniform's location; -1 when unknown (always, without GL). */
    fun getUniform(name: String): Int = getUniformLocation(name)
}

class LutShader : FilterShader() {
    var lutTexture: BaseTexture? = null
        private set
    var textureSize: Int = 0
    var horizontalTileCount: Int = 1
    var verticalTileCount: Int = 1
    var intensity: Float = 1f

    fun setLutTexture(texture: BaseTexture) {
        lutTexture = texture
    }
}

class GradientShader : FilterShader() {
    var intensity: Float = 0f

    @JvmField
    var uniformLight: Int = -1

    @JvmField
    var uniformDark: Int = -1
}

class Options : FilterShader() {
    @JvmField
    var uniformDelta: Int = -1

    @JvmField
    var uniformWidth: Int = -1

    @JvmField
    var uniformHeight: Int = -1
}
