/*
 * Stand-in for the photo-editor SDK's growing float list (obfuscated utils.n_2): points kept as
 * x, y pairs in one float array, e.g. the points of a brush stroke.
 */
package ly.img.android.pesdk.utils

class n_2 @JvmOverloads constructor(initialCapacity: Int = 32) {
    /** The floats; only the first [b] are used. */
    @JvmField
    var a: FloatArray = FloatArray(maxOf(initialCapacity, 2))

    /** How many floats of [a] are used (twice the point count). */
    @JvmField
    var b: Int = 0

    /** Appends the point {x, y} held in the first two values of [point]. */
    fun a(point: FloatArray) {
        c(point[0], point[1])
    }

    /** Appends the point x, y. */
    fun c(x: Float, y: Float) {
        if (b + 2 > a.size) {
            a = a.copyOf(maxOf(a.size * 2, b + 2))
        }
        a[b++] = x
        a[b++] = y
    }

    /** Copies point number [index] into [out] (x, y) and returns it. */
    fun d(index: Int, out: FloatArray): FloatArray {
        out[0] = a[index * 2]
        out[1] = a[index * 2 + 1]
        return out
    }

    /** The point count. */
    fun e(): Int = b shr 1

    /** A copy of the used floats. */
    fun f(): FloatArray = a.copyOf(b)
}
