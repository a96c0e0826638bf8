/*
 * Stand-in for an obfuscated progress holder of the photo-editor SDK (utils.s_2): the done fraction
 * (0..1) of a task made of weighted parts, e.g. the frames of an export.
 */
package ly.img.android.pesdk.utils

class s_2 {
    private val parts = LinkedHashMap<Any, Pair<Float, Float>>()

    /** Sets the done fraction (0..1) of one part, weighted against the other parts. */
    @Synchronized
    fun set(part: Any, fraction: Float, weight: Float = 1f) {
        parts[part] = fraction.coerceIn(0f, 1f) to weight
    }

    @Synchronized
    fun clear() = parts.clear()

    /** The done fraction of the whole. */
    @Synchronized
    fun a(): Number {
        val total = parts.values.sumOf { it.second.toDouble() }
        return if (total <= 0.0) 0f else (parts.values.sumOf { (it.first * it.second).toDouble() } / total).toFloat()
    }
}
