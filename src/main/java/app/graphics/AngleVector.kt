/*
 * A PointF with helpers to normalize a vector in place and to measure the signed angle between two
 * vectors in degrees.
 */
package app.graphics

import android.graphics.PointF
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.sqrt

class AngleVector : PointF() {
    companion object {
        val angleCalculator = AngleCalculator()
        /**
         * A zero-length vector divides by zero, producing NaN components.
         */
        fun normalize(angleVector: AngleVector) {
            val magnitude = sqrt(angleVector.x * angleVector.x + angleVector.y * angleVector.y)
            angleVector.x /= magnitude
            angleVector.y /= magnitude
        }

    }

    class AngleCalculator {
        /**
         * Both arguments are normalized in place. The result is the difference of two atan2
         * values, within (-360, 360); for example, from (1,0) to (0,1) it is 90.
         */
        fun angleBetween(vector1: AngleVector, vector2: AngleVector): Float {
            normalize(vector1)
            normalize(vector2)
            val angle = (atan2(vector2.y.toDouble(), vector2.x.toDouble()) - atan2(vector1.y.toDouble(), vector1.x.toDouble())) * (180 / PI)
            return angle.toFloat()
        }
    }
}
