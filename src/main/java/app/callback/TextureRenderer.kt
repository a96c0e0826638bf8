/*
 * Keeps eight textures with linear filtering and edge clamping and binds the first
 * getTextureCount() of them to texture units 0 upward. It then uploads all eight sampler entries,
 * so unused slots repeat the last bound unit. The nested StepInfo is a pooled record of a region,
 * resolution, pixel and relative offsets and a sample factor. Its equality compares values, and
 * its pool release restores the defaults.
 */
package app.callback

import android.opengl.GLES20
import app.assets.values.GlUtils
import app.util.ObjectPool
import app.gl.BaseNode
import app.gl.canvas.BlendPass
import canvas.GlStageShape
import graphics.FloatRect
import graphics.Poolable
import graphics.Recyclable
import app.gl.programs.GlProgram

// Binds up to 8 textures to a sampler array uniform.

class TextureRenderer : BaseNode() {

    // state holder
    val stateHolder: GlProgram = GlProgram()

    // textures bound to the sampler slots
    val textures = ArrayList<GlFrameBufferTexture>(8).apply {
        // The list always holds eight entries, and bindTextures reads textures[ptr] for each ptr
        // below getTextureCount(), so textureCount must stay at 8 or below.
        for (i in 0 until 8) {
            add(
                GlFrameBufferTexture(1, 1).apply {
                    allocateStorage(
                        GLES20.GL_LINEAR, GLES20.GL_LINEAR,
                        GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE
                    )
                }
            )
        }
    }

    // texture parameters
    val textureParams = BlendPass(GlStageShape.DEFAULT, true)

    var sampleCount = 0
    var frameIndex = 0
    var layerCount = 0
    @JvmField var textureCount = 0
    var lastIndex = 0

    // arrays for passing to pixel shaders
    val offsets = IntArray(32) { 0 }
    /**
     * Holds texture unit numbers (0 to 7), not GL_TEXTURE0-based enums, because sampler uniforms
     * take unit numbers.
     */
    val textureUnits = IntArray(8) { 0 }

    var scaleX = 1f
    var scaleY = 1f

    // binds the textures to consecutive texture units and uploads the unit indices
    fun bindTextures(paramLocation: Int, linkType: Int) {
        // The count is read once here and shadows the field inside the block.
        getTextureCount().let { textureCount ->
            if (textureCount > 0) {
                // bind available textures
                var ptr = 0
                do {
                    val fbt = textures[ptr]
                    val texID = GLES20.GL_TEXTURE0 + ptr
                    GLES20.glActiveTexture(texID)
                    GLES20.glBindTexture(fbt.target, fbt.getId())
                    GlUtils.checkGlError()
                    // GL_TEXTURE0 + ptr minus GL_TEXTURE0 is just ptr, so slot i samples unit i.
                    textureUnits[ptr] = texID - GLES20.GL_TEXTURE0
                    ++ptr
                } while (ptr < textureCount)
            }
            // fill rest of bindings with last entry
            var ptr = getTextureCount()
            // Example: with three textures, slots 3 to 7 get unit 2, so the uniform receives [0,
            // 1, 2, 2, 2, 2, 2, 2].
            while (ptr < 8) {
                textureUnits[ptr] = textureUnits[getTextureCount() - 1]
                ++ptr
            }
            // All eight entries are always uploaded, matching a sampler array of eight.
            GLES20.glUniform1iv(paramLocation, 8, textureUnits, 0)
        }
    }

    // get texture count, at least one
    fun getTextureCount(): Int {
        // Example: a textureCount of 0 or less returns 1, so texture 0 is still bound and used to
        // fill every slot.
        return textureCount.coerceAtLeast(1)
    }

    override fun onRelease() {
    }

    /**
     * Pooled value record; equals and hashCode use every field except owner.
     */
    class StepInfo : Poolable, Recyclable {

        companion object {
            /**
             * One pool shared by all StepInfo instances, which recycle() returns them to.
             */
            val POOL = StepInfoPool()
        }

        var region = FloatRect.of(0f, 0f, 0f, 0f)
        var xRes: Int = 0
        var yRes: Int = 0
        var offsetTop: Int = 0
        var offsetLeft: Int = 0
        var offsetRight: Int = 0
        var offsetBottom: Int = 0
        var relativeOffsetTop: Float = 0f
        var relativeOffsetLeft: Float = 0f
        var relativeOffsetRight: Float = 0f
        var relativeOffsetBottom: Float = 0f
        var sourceSample = 1f

        /**
         * Resets region in place and restores every other field to its declared default; owner is
         * left as it was.
         */
        override fun onPoolRelease() {
            region.reset()
            this.xRes = 0
            this.yRes = 0
            this.offsetTop = 0
            this.offsetLeft = 0
            this.offsetRight = 0
            this.offsetBottom = 0
            relativeOffsetTop = 0f
            relativeOffsetLeft = 0f
            relativeOffsetRight = 0f
            relativeOffsetBottom = 0f
            this.sourceSample = 1f
        }

        /**
         * Combines the same fields as equals, in the same order, with the usual multiplier of 31.
         */
        override fun hashCode(): Int {
            var result = region.hashCode()
            result = 31 * result + xRes
            result = 31 * result + yRes
            result = 31 * result + offsetTop
            result = 31 * result + offsetLeft
            result = 31 * result + offsetRight
            result = 31 * result + offsetBottom
            result = 31 * result + relativeOffsetTop.hashCode()
            result = 31 * result + relativeOffsetLeft.hashCode()
            result = 31 * result + relativeOffsetRight.hashCode()
            result = 31 * result + relativeOffsetBottom.hashCode()
            result = 31 * result + sourceSample.hashCode()
            return result
        }

        override fun toString(): String {
            return "StepInfo(region=$region, xRes=$xRes, yRes=$yRes, offsetTop=$offsetTop, " +
                    "offsetLeft=$offsetLeft, offsetRight=$offsetRight, offsetBottom=$offsetBottom, " +
                    "relativeOffsetTop=$relativeOffsetTop, relativeOffsetLeft=$relativeOffsetLeft, " +
                    "relativeOffsetRight=$relativeOffsetRight, relativeOffsetBottom=$relativeOffsetBottom, " +
                    "sourceSample=$sourceSample)"
        }


        override var owner: Poolable? = null

        /**
         * Gives this instance back to the shared pool instead of discarding it.
         */
        override fun recycle() {
            POOL.release(this)
        }

        /**
         * Floats are compared with != directly, with no tolerance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StepInfo) return false
            if (region != other.region) return false
            if (xRes != other.xRes) return false
            if (yRes != other.yRes) return false
            if (offsetTop != other.offsetTop) return false
            if (offsetLeft != other.offsetLeft) return false
            if (offsetRight != other.offsetRight) return false
            if (offsetBottom != other.offsetBottom) return false
            if (relativeOffsetTop != other.relativeOffsetTop) return false
            if (relativeOffsetLeft != other.relativeOffsetLeft) return false
            if (relativeOffsetRight != other.relativeOffsetRight) return false
            if (relativeOffsetBottom != other.relativeOffsetBottom) return false
            if (sourceSample != other.sourceSample) return false
            return true
        }

        /**
         * Passes ObjectPool the number 16 and a factory that builds StepInfo instances with
         * default fields.
         */
        class StepInfoPool : ObjectPool<StepInfo>(16, {
            StepInfo()
        })
    }
}
