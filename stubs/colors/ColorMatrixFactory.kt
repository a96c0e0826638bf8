/*
 * Stand-in for the photo-editor SDK's colour matrix factory: the 5x4 colour matrix that draws a
 * layer at an opacity (alpha scaled, colours unchanged).
 */
package colors

import android.graphics.ColorMatrix

object ColorMatrixFactory {
    /** A colour matrix that multiplies alpha by [opacity] (0..1). */
    @JvmStatic
    fun create(opacity: Float): ColorMatrix = ColorMatrix().apply {
        setScale(1f, 1f, 1f, opacity.coerceIn(0f, 1f))
    }
}
