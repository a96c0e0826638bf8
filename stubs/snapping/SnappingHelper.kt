/*
 * Stand-in for the photo-editor SDK's sprite snapping helper (snapping.SnappingHelper): while a
 * sprite is dragged, its centre snaps to the centre lines of the visible image area and its edges
 * snap to the area's padded edges when they come within the snap range; its rotation snaps to the
 * given angles. The guides that snapped are drawn as lines on the UI canvas.
 */
package snapping

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.TransformedVector
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.min

open class SnappingHelper(
    /** Snap range in dp. */
    val snapRange: Float,
    /** Padding of the snapping edges, as fractions of the area's width or height. */
    val paddingLeft: Float,
    val paddingTop: Float,
    val paddingRight: Float,
    val paddingBottom: Float,
    val snapToHorizontalCenter: Boolean,
    val snapToVerticalCenter: Boolean,
    /** Sorted rotation snap points in degrees (0..360). */
    val rotationSnapPoints: FloatArray,
    val stateHandler: StateHandler?
) {
    private val density = Resources.getSystem().displayMetrics.density

    /** The snap range in pixels. */
    val snapRangePx: Float
        get() = snapRange * density

    /** Guide x positions (screen) that snapped in the last move; NaN: none. */
    var guideX = Float.NaN
        private set
    var guideY = Float.NaN
        private set

    /** The rotation the sprite snapped to in the last move; NaN: none. */
    var guideRotation = Float.NaN
        private set

    val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = density
    }

    fun clearGuides() {
        guideX = Float.NaN
        guideY = Float.NaN
        guideRotation = Float.NaN
    }

    /**
     * Snaps one coordinate of the sprite centre: to the area centre, or so that the sprite's near
     * edge touches the padded area edge. Returns the value and the guide line, or NaN.
     */
    private fun snap(
        value: Float,
        areaStart: Float,
        areaEnd: Float,
        halfSize: Float,
        paddingStart: Float,
        paddingEnd: Float,
        toCenter: Boolean
    ): Pair<Float, Float> {
        val range = snapRangePx
        val size = areaEnd - areaStart
        if (toCenter) {
            val center = (areaStart + areaEnd) / 2f
            if (abs(value - center) < range) return center to center
        }
        val start = areaStart + size * paddingStart
        if (abs(value - halfSize - start) < range) return (start + halfSize) to start
        val end = areaEnd - size * paddingEnd
        if (abs(value + halfSize - end) < range) return (end - halfSize) to end
        return value to Float.NaN
    }

    fun snapX(x: Float, area: RectF, spriteBounds: RectF): Float =
        snap(x, area.left, area.right, spriteBounds.width() / 2f, paddingLeft, paddingRight, snapToVerticalCenter).first

    fun snapY(y: Float, area: RectF, spriteBounds: RectF): Float =
        snap(y, area.top, area.bottom, spriteBounds.height() / 2f, paddingTop, paddingBottom, snapToHorizontalCenter).first

    fun snapFormatX(x: Float, area: RectF, spriteBounds: RectF): Float {
        val (value, guide) = snap(x, area.left, area.right, spriteBounds.width() / 2f, paddingLeft, paddingRight, snapToVerticalCenter)
        guideX = guide
        return value
    }

    fun snapFormatY(y: Float, area: RectF, spriteBounds: RectF): Float {
        val (value, guide) = snap(y, area.top, area.bottom, spriteBounds.height() / 2f, paddingTop, paddingBottom, snapToHorizontalCenter)
        guideY = guide
        return value
    }

    /**
     * The snap point nearest to [rotation] if it lies within the angle that the snap range spans at
     * [distance] (the finger span), at most 10 degrees; else NaN.
     */
    private fun nearestRotation(rotation: Float, distance: Float): Float {
        if (rotationSnapPoints.isEmpty()) return Float.NaN
        val normalized = ((rotation % 360f) + 360f) % 360f
        val threshold = if (distance > 0f) {
            min(Math.toDegrees(atan((snapRangePx / distance).toDouble())).toFloat(), 10f)
        } else 10f
        var best = Float.NaN
        var bestDiff = Float.MAX_VALUE
        for (point in rotationSnapPoints) {
            val diff = abs(normalized - point)
            if (diff < threshold && diff < bestDiff) {
                best = point
                bestDiff = diff
            }
        }
        return if (best.isNaN()) best else rotation - normalized + best
    }

    fun snapRotation(rotation: Float, distance: Float): Float {
        val snapped = nearestRotation(rotation, distance)
        return if (snapped.isNaN()) rotation else snapped
    }

    /** Snaps the rotation during a move; with [disabled] the rotation is returned as it is. */
    fun snapFormatRotation(rotation: Float, distance: Float, disabled: Boolean): Float {
        if (disabled) {
            guideRotation = Float.NaN
            return rotation
        }
        val snapped = nearestRotation(rotation, distance)
        guideRotation = snapped
        return if (snapped.isNaN()) rotation else snapped
    }

    /**
     * Draws the guides that snapped: vertical and horizontal lines across [area], and a line
     * through the sprite centre at the snapped rotation.
     */
    fun draw(canvas: Canvas, vector: TransformedVector, spriteBounds: RectF, rotatedBounds: RectF, area: RectF) {
        if (!guideX.isNaN()) canvas.drawLine(guideX, area.top, guideX, area.bottom, guidePaint)
        if (!guideY.isNaN()) canvas.drawLine(area.left, guideY, area.right, guideY, guidePaint)
        if (!guideRotation.isNaN()) {
            val centerX = rotatedBounds.centerX()
            val centerY = rotatedBounds.centerY()
            val half = spriteBounds.width() / 2f
            canvas.save()
            canvas.rotate(guideRotation, centerX, centerY)
            canvas.drawLine(centerX - half, centerY, centerX + half, centerY, guidePaint)
            canvas.restore()
        }
    }
}
