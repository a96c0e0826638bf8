package ly.img.android.pesdk.utils

import kotlin.jvm.internal.Lambda

/** Copies the destination position into the given array and maps it with the inverse transformation. */
class MatrixPointMapper(val owner: TransformedVector) : Lambda<FloatArray>(1), Function1<FloatArray, FloatArray> {
    /**
     * Overwrites the caller's array in place and returns that same instance. copyInto throws if
     * the array is shorter than the cached position.
     */
    override operator fun invoke(points: FloatArray): FloatArray {
        owner.destinationPositionCache.value.copyInto(points)
        owner.inverseTransformation.mapPoints(points)
        return points
    }
}
