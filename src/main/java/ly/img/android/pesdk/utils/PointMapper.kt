package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

class PointMapper(val owner: PooledTouchMapper)
    : Lambda<FloatArray>(1), Function1<FloatArray, FloatArray> {
    /**
     * The caller's array is changed in place, and that same array is returned, not a copy.
     */
    override fun invoke(points: FloatArray): FloatArray {
        val source = owner.sourcePositionCache.value
        xc.e.y(source, points)

        owner.transformation.mapPoints(points)
        return points
    }
}
