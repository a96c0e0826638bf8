/*
 * Stand-in for the photo-editor SDK's surface texture: an external (OES) GL texture fed through an
 * android.view.Surface (canvas drawing, video frames). This is a renderer part; Robolectric has no
 * GL, so no GL texture or SurfaceTexture is made: the surface is a plain one whose canvas draws into
 * a bitmap of the texture's size; the frame flags and counter do their work.
 */
package app.callback

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.opengl.GLES11Ext
import textures.ReadableTexture
import java.util.concurrent.atomic.AtomicBoolean

open class GlSurfaceTexture @JvmOverloads constructor(
    width: Int = 1,
    height: Int = 1,
) : BaseTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES), ReadableTexture {

    /** Stands for android.view.Surface, which needs a GL texture: its canvas draws into a bitmap. */
    inner class CanvasSurface {
        var bitmap: Bitmap? = null
            private set

        fun lockCanvas(dirty: Rect?): Canvas {
            val current = bitmap
            if (current == null || current.width != textureWidth || current.height != textureHeight) {
                current?.recycle()
                bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888)
            }
            return Canvas(bitmap!!)
        }

        fun unlockCanvasAndPost(canvas: Canvas) {}

        fun release() {
            bitmap?.recycle()
            bitmap = null
        }
    }

    /** The surface that feeds the texture; null once released. */
    @JvmField
    var surface: CanvasSurface? = CanvasSurface()

    /** Set when a new frame was posted and not yet taken into the texture. */
    @JvmField
    val frameAvailable = AtomicBoolean(false)

    /** Set when the content changed since the last draw. */
    @JvmField
    val contentChanged = AtomicBoolean(false)

    /** Frames posted so far. */
    @JvmField
    var frameCount: Int = 0

    private var surfaceWidth = Math.max(width, 1)
    private var surfaceHeight = Math.max(height, 1)

    override val textureWidth: Int
        get() = surfaceWidth

    override val textureHeight: Int
        get() = surfaceHeight

    override val isExternalTexture: Boolean
        get() = true

    /** Sets the size of the texture and its surface. */
    open fun setSize(width: Int, height: Int) {
        surfaceWidth = Math.max(width, 1)
        surfaceHeight = Math.max(height, 1)
    }

    /** True once a frame was posted. */
    override fun isReady(): Boolean = frameCount > 0

    fun setFilterAndWrap(minFilter: Int, magFilter: Int, wrapS: Int, wrapT: Int) =
        setParameters(minFilter, magFilter, wrapS, wrapT)

    /** Takes a posted frame into the texture; true when there was one. */
    fun updateTexImage(): Boolean {
        val had = frameAvailable.getAndSet(false)
        if (had) markContentChanged()
        return had
    }

    override fun onRelease() {
        super.onRelease()
        surface?.release()
        surface = null
        frameAvailable.set(false)
    }
}
