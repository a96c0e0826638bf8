/*
 * Fills the caller's array with the owner's cached source positions, transforms them in place and
 * returns that same array.
 */
package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

class PointMapper(val owner: TransformedVector)
    : Lambda<FloatArray>(1), Function1<FloatArray, FloatArray> {
    override fun invoke(points: FloatArray): FloatArray {
        val source = owner.sourcePositionCache.value
        source.copyInto(points)

        owner.transformation.mapPoints(points)
        return points
    }
}
