/*
 * Stand-ins for the photo-editor SDK's focus blur programs (radial, linear, mirrored, gaussian):
 * GL programs that blur a virtual mip-map chain. This is a renderer part; Robolectric has no GL, so
 * a program keeps its shader variant, uniform handles, bound chain and the image region, and does
 * the coordinate arithmetic the focus operation asks of it; drawing does nothing.
 */
package programs

import app.callback.TextureRenderer
import app.gl.programs.GlProgram
import graphics.FloatRect

abstract class BlurProgram : GlProgram() {
    /** Uniform handles, -1 until looked up. */
    var texSizeLocation = -1
    var blurRadiusLocation = -1
    var sizeLocation = -1
    var gradientSizeLocation = -1
    var startPositionLocation = -1
    var endPositionLocation = -1
    var deltaLocation = -1
    var offsetLocation = -1

    var variant = 0
        private set
    var samplerCount = 1
        private set
    var textureRenderer: TextureRenderer? = null
        private set

    /** The region drawn, in image coordinates, and the size of the texture it lands in. */
    private val region = FloatRect()
    private var textureWidth = 1
    private var textureHeight = 1

    /** Picks the shader variant and the number of samplers; a change of either relinks the program. */
    fun configureShader(variant: Int, samplerCount: Int) {
        if (this.variant != variant || this.samplerCount != samplerCount) {
            this.variant = variant
            this.samplerCount = samplerCount
            releaseGlContext()
            resetLocations()
        }
    }

    private fun resetLocations() {
        texSizeLocation = -1
        blurRadiusLocation = -1
        sizeLocation = -1
        gradientSizeLocation = -1
        startPositionLocation = -1
        endPositionLocation = -1
        deltaLocation = -1
        offsetLocation = -1
    }

    /** Sets the region drawn (within the image rect) and the size of the texture it is drawn into. */
    fun setImageRegion(regionRect: FloatRect, imageRect: FloatRect, width: Int, height: Int) {
        region.set(regionRect)
        textureWidth = width.coerceAtLeast(1)
        textureHeight = height.coerceAtLeast(1)
    }

    /** A length in image pixels as a fraction of the region's longer side. */
    fun normalizeSize(size: Float): Float {
        val side = Math.max(region.width(), region.height())
        return if (side == 0f) 0f else size / side
    }

    /** A point in image pixels as (x, y) relative to the region, 0..1 inside it. */
    fun toShaderCoords(x: Float, y: Float): FloatArray {
        val w = region.width()
        val h = region.height()
        return floatArrayOf(
            if (w == 0f) 0f else (x - region.left) / w,
            if (h == 0f) 0f else (y - region.top) / h,
        )
    }

    /** The blur radius (a fraction of the longer image side) in texture pixels. */
    fun calculateBlurRadius(radius: Float): Float = radius * Math.max(textureWidth, textureHeight)

    /** Binds the mip-map chain the next draw samples from. */
    fun bindTextureRenderer(renderer: TextureRenderer) {
        textureRenderer = renderer
        bindTexture(renderer)
    }

    override fun releaseGlContext() {
        super.releaseGlContext()
        resetLocations()
    }
}

class RadialBlurProgram : BlurProgram()

class LinearBlurProgram : BlurProgram()

class MirroredBlurProgram : BlurProgram()

class GaussianBlurProgram : BlurProgram()
