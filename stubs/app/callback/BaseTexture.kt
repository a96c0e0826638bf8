/*
 * Stand-in for the photo-editor SDK's GL texture base (app.callback.BaseTexture): a texture of one
 * GL target with its filter and wrap parameters, its size, a content version and the texture size
 * limit shared by all textures. This is a renderer part; Robolectric has no GL, so the texture
 * keeps its parameters and state and makes no GL call (its handle stays -1 until a subclass makes
 * one in onAttach).
 */
package app.callback

import android.opengl.GLES20

abstract class BaseTexture @JvmOverloads constructor(
    /** The GL target, GL_TEXTURE_2D or the external OES target. */
    @JvmField val target: Int = GLES20.GL_TEXTURE_2D
) {

    companion object {
        /** The largest texture size any texture may take, whatever the device allows. */
        const val maxAllowedSize = 4096

        /** GL_MAX_TEXTURE_SIZE once a GL thread has asked; 0 until then. */
        @JvmStatic
        var maxTextureSize = 0

        /** maxTextureSize capped at maxAllowedSize; 0 until a GL thread has asked. */
        @JvmStatic
        var textureSizeLimit = 0

        private var instanceCount = 0

        /** The texture size limit, or maxAllowedSize while no GL thread has told the device's. */
        @JvmStatic
        fun maxSize(): Int = if (textureSizeLimit > 0) textureSizeLimit else maxAllowedSize

        @Synchronized
        private fun nextIndex(): Int = ++instanceCount
    }

    /** A number for this texture object, unique in the process. */
    val index: Int = nextIndex()

    /** Grows each time the texture's content changes. */
    @JvmField
    var version: Long = 0

    @JvmField
    var minFilter: Int = GLES20.GL_LINEAR
    @JvmField
    var magFilter: Int = GLES20.GL_LINEAR
    @JvmField
    var wrapS: Int = GLES20.GL_CLAMP_TO_EDGE
    @JvmField
    var wrapT: Int = GLES20.GL_CLAMP_TO_EDGE

    /** The GL texture handle; -1 while no texture object exists. */
    protected var textureHandle: Int = -1

    var isReleased: Boolean = false
        private set

    fun getId(): Int = textureHandle

    val textureId: Int
        get() = getId()

    /** The texture's width in pixels. */
    open val textureWidth: Int
        get() = 0

    /** The texture's height in pixels. */
    open val textureHeight: Int
        get() = 0

    val width: Int
        get() = textureWidth

    val height: Int
        get() = textureHeight

    /** True for the external OES target (camera and video frames). */
    open val isExternalTexture: Boolean
        get() = target != GLES20.GL_TEXTURE_2D

    /** Makes the texture object on first use and lets the subclass set it up. */
    fun ensureCreated() {
        isReleased = false
        if (textureHandle == -1) {
            onAttach(textureHandle)
        }
    }

    /** Called when the texture object is made; sets the stored parameters on it. */
    open fun onAttach(textureHandle: Int) {
        setTextureParameters(minFilter, magFilter, wrapS, wrapT)
    }

    /** Applies filter and wrap parameters to the texture object (stored here; no GL). */
    open fun setTextureParameters(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {
        this.minFilter = minFilter
        this.magFilter = magFilter
        this.wrapS = wrapS
        this.wrapT = wrapT
    }

    /** Stores filter and wrap parameters; they are applied now if the texture object exists. */
    fun setParameters(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) {
        this.minFilter = minFilter
        this.magFilter = magFilter
        this.wrapS = wrapS
        this.wrapT = wrapT
        if (textureHandle != -1) {
            setTextureParameters(minFilter, magFilter, wrapS, wrapT)
        }
    }

    fun allocateStorage(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) =
        setParameters(minFilter, magFilter, wrapS, wrapT)

    /** Sets one filter; a mipmap filter is for minification only, magnification then stays linear. */
    fun setFilter(filter: Int) {
        val mag = when (filter) {
            GLES20.GL_NEAREST_MIPMAP_NEAREST, GLES20.GL_NEAREST_MIPMAP_LINEAR -> GLES20.GL_NEAREST
            GLES20.GL_LINEAR_MIPMAP_NEAREST, GLES20.GL_LINEAR_MIPMAP_LINEAR -> GLES20.GL_LINEAR
            else -> filter
        }
        setParameters(filter, mag, wrapS, wrapT)
    }

    fun applyFilter(filter: Int) = setFilter(filter)

    /** Binds the texture to a texture unit (GL_TEXTURE0 + n) for the sampler uniform. */
    open fun bindTexture(uniformLocation: Int, textureUnit: Int) {
        ensureCreated()
    }

    fun bind(uniformLocation: Int, textureUnit: Int) = bindTexture(uniformLocation, textureUnit)

    fun bindUniform(uniformLocation: Int, textureUnit: Int) = bindTexture(uniformLocation, textureUnit)

    /** Marks the content as changed, for those who cache what they computed from it. */
    fun markContentChanged() {
        version++
    }

    /** Drops the texture object; it is made again on next use. */
    open fun onRelease() {
        textureHandle = -1
    }

    fun release() {
        if (!isReleased) {
            onRelease()
            isReleased = true
        }
    }
}
