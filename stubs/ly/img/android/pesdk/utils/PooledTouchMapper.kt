/*
 * Stand-in for the photo-editor SDK's PooledTouchMapper: maps a raw touch position on the stage
 * back to the source (image) position through the inverse of the stage transformation. Pooled.
 */
package ly.img.android.pesdk.utils

import android.graphics.Matrix

class PooledTouchMapper private constructor() {

    class Pool {
        private val free = ArrayDeque<PooledTouchMapper>()

        @Synchronized
        fun acquire(): PooledTouchMapper = free.removeLastOrNull() ?: PooledTouchMapper()

        @Synchronized
        internal fun release(mapper: PooledTouchMapper) {
            free.addLast(mapper)
        }
    }

    private val inverse = Matrix()
    private val point = FloatArray(2)
    private var scaleX = 1f
    private var scaleY = 1f

    /** The stage transformation (null = identity) and the source size it maps from. */
    fun setTransformationRaw(transformation: Matrix?, width: Int, height: Int) {
        inverse.reset()
        transformation?.invert(inverse)
        scaleX = if (width > 0) 1f / width else 1f
        scaleY = if (height > 0) 1f / height else 1f
    }

    fun setRawValues(x: Float, y: Float, width: Float, height: Float) {
        point[0] = x
        point[1] = y
        inverse.mapPoints(point)
    }

    fun getSourcePositionX(): Float = point[0] * scaleX

    fun getSourcePositionY(): Float = point[1] * scaleY

    fun recycle() {
        pool.release(this)
    }

    companion object {
        @JvmField
        val pool = Pool()
    }
}
