/*
 * Stand-in for the photo-editor SDK's linear mapping helper (renamed package mathutils): this value
 * moved from the range fromStart..fromEnd onto toStart..toEnd (not clamped).
 */
package mathutils

fun Double.lerp(fromStart: Double, fromEnd: Double, toStart: Double, toEnd: Double): Double {
    if (fromEnd == fromStart) return toStart
    return toStart + (this - fromStart) / (fromEnd - fromStart) * (toEnd - toStart)
}
