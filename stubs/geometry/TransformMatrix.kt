/*
 * Stand-in for the photo-editor SDK's transform matrix: an android.graphics.Matrix that is
 * obtained for a task and handed back with recycle().
 */
package geometry

import android.graphics.Matrix
import graphics.Recyclable

open class TransformMatrix : Matrix(), Recyclable {
    override fun recycle() {
        reset()
    }

    companion object {
        @JvmStatic
        fun obtain(): TransformMatrix = TransformMatrix()
    }
}
