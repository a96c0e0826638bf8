/*
 * Stand-in for the photo-editor SDK's image texture: a GL texture filled from a bitmap (frames,
 * overlays, masks, LUTs). A renderer part: Robolectric has no GL, so the texture keeps the bitmap's
 * size (and the bitmap itself, for readers) and uploads nothing.
 */
package app.callback

import android.graphics.Bitmap
import android.opengl.GLES20

open class GlImageTexture : BaseTexture() {

    /** The bitmap last uploaded, if any. */
    var bitmap: Bitmap? = null
        private set

    private var bitmapWidth = 0
    private var bitmapHeight = 0

    /** How many bitmaps were uploaded so far (0: the texture is empty). */
    var layers: Int = 0
        private set

    override val textureWidth: Int
        get() = bitmapWidth

    override val textureHeight: Int
        get() = bitmapHeight

    /** Uploads [bitmap] as the texture's content. */
    fun setBitmap(bitmap: Bitmap) {
        ensureCreated()
        this.bitmap = bitmap
        bitmapWidth = bitmap.width
        bitmapHeight = bitmap.height
        layers++
        markContentChanged()
    }

    fun loadBitmap(bitmap: Bitmap) = setBitmap(bitmap)

    fun updateBitmap(bitmap: Bitmap) = setBitmap(bitmap)

    /** Uploads [bitmap] (the obfuscated names). */
    fun n(bitmap: Bitmap) = setBitmap(bitmap)

    fun o(bitmap: Bitmap) = setBitmap(bitmap)

    /** Sets the filter and wrap parameters (the obfuscated name). */
    fun j(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) = setParameters(minFilter, magFilter, wrapS, wrapT)

    /** Binds the texture to a texture unit for the sampler uniform (the obfuscated name). */
    fun d(uniformLocation: Int, textureUnit: Int) = bindTexture(uniformLocation, textureUnit)

    override fun onRelease() {
        super.onRelease()
        bitmap = null
    }

    companion object {
        /** An image texture with linear filtering, clamped at the edges. */
        @JvmStatic
        fun LINEAR(): GlImageTexture = GlImageTexture().apply {
            setParameters(GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        }
    }
}
