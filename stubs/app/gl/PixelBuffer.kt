/*
 * Stand-in for the photo-editor SDK's pixel read-back buffer: the RGBA bytes read from a frame
 * buffer (width x height, GL format and type) and their conversion into a Bitmap. No GL here; the
 * buffer holds what was put into it (zeros when nothing was read).
 */
package app.gl

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder

class PixelBuffer @JvmOverloads constructor(
    val width: Int,
    val height: Int,
    val format: Int = GLES20.GL_RGBA,
    val type: Int = GLES20.GL_UNSIGNED_BYTE,
) {
    val buffer: ByteBuffer = ByteBuffer.allocateDirect(Math.max(width, 0) * Math.max(height, 0) * 4)
        .order(ByteOrder.nativeOrder())

    /**
     * The pixels as an ARGB_8888 bitmap; flipVertical turns GL's bottom-up rows into top-down
     * ones, premultiplied says whether the bytes are premultiplied by alpha.
     */
    fun toBitmap(flipVertical: Boolean, premultiplied: Boolean): Bitmap {
        val bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888)
        buffer.position(0)
        if (width > 0 && height > 0) bitmap.copyPixelsFromBuffer(buffer)
        buffer.position(0)
        bitmap.isPremultiplied = premultiplied
        if (!flipVertical) return bitmap
        val flip = Matrix().apply { preScale(1f, -1f) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, flip, false).also {
            if (it !== bitmap) bitmap.recycle()
        }
    }
}
