package app.sticker.imgly

import android.content.Context
import android.graphics.PointF
import android.util.Size

object StickerGeometry {
    @JvmField
    var firstPoint: PointF? = null
    @JvmField
    var secondPoint: PointF? = null
    @JvmField
    var thirdPoint: PointF? = null
    @JvmField
    var fourthPoint: PointF? = null
    @JvmField
    var scale: Float = 0.0f
    @JvmField
    var imageSize: Size = Size(0, 0)

    // The names the sticker placement reads: the face anchors in order and the photo's view size.
    val anchorA: PointF? get() = firstPoint
    val anchorB: PointF? get() = secondPoint
    val anchorC: PointF? get() = thirdPoint
    val anchorD: PointF? get() = fourthPoint
    val viewSize: Size get() = imageSize

    fun scaledStickerWidth(context: Context): Double {
        val displayWidth: Int = context.getResources().getDisplayMetrics().widthPixels
        // Integer arithmetic truncates before conversion: a 1000 px image on a 1080 px display
        // gives 324.0. A zero display width throws.
        return (imageSize.width * 350 / displayWidth).toDouble()
    }

    // Euclidean distance between (x1, y1) and (x2, y2)
    fun distance(x1: Double, y1: Double, x2: Double, y2: Double): Double {
        val dx: Double = Math.pow(x1 - x2, 2.0)
        return Math.sqrt(Math.pow(y1 - y2, 2.0) + dx)
    }
}
