/*
 * Stand-in for the photo-editor SDK's frame drawer: draws a frame asset onto a canvas around a
 * rect. An image frame is stretched over the rect; a frame made of sides (FrameLayout2) draws
 * each side along its edge, the side's thickness a share (frameScale) of the rect's shorter side,
 * its start and end images at the corners and its middle image stretched between them.
 */
package framedraw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import app.assets.items.FrameAsset
import frames.FrameSide
import ly.img.android.pesdk.backend.decoder.ImageSource
import kotlin.math.min
import kotlin.math.roundToInt

object FrameDrawer {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Draws [frame] into [frameBounds] of [canvas]. [destination] is the area the frame belongs to
     * (the canvas may show a part of it), [frameScale] the side thickness relative to the shorter
     * side.
     */
    @JvmStatic
    fun draw(frame: FrameAsset, canvas: Canvas, frameBounds: Rect, destination: RectF, frameScale: Float) {
        val layout = frame.frameSource
        if (layout != null) {
            val thickness = min(frameBounds.width(), frameBounds.height()) * frameScale
            if (thickness <= 0f) return
            val l = frameBounds.left.toFloat()
            val t = frameBounds.top.toFloat()
            val r = frameBounds.right.toFloat()
            val b = frameBounds.bottom.toFloat()
            drawSide(canvas, layout.top, RectF(l, t, r, t + thickness), horizontal = true)
            drawSide(canvas, layout.bottom, RectF(l, b - thickness, r, b), horizontal = true)
            drawSide(canvas, layout.left, RectF(l, t + thickness, l + thickness, b - thickness), horizontal = false)
            drawSide(canvas, layout.right, RectF(r - thickness, t + thickness, r, b - thickness), horizontal = false)
        } else {
            val bitmap = bitmapOf(frame.source, frameBounds.width(), frameBounds.height()) ?: return
            canvas.drawBitmap(bitmap, null, frameBounds, paint)
        }
    }

    private fun drawSide(canvas: Canvas, side: FrameSide, area: RectF, horizontal: Boolean) {
        val thickness = if (horizontal) area.height() else area.width()
        val length = if (horizontal) area.width() else area.height()
        if (thickness <= 0f || length <= 0f) return
        val size = thickness.roundToInt().coerceAtLeast(1)
        val start = bitmapOf(side.start, size, size)
        val end = bitmapOf(side.end, size, size)
        val startLength = if (start != null) thickness else 0f
        val endLength = if (end != null) thickness else 0f
        if (horizontal) {
            start?.let { canvas.drawBitmap(it, null, RectF(area.left, area.top, area.left + startLength, area.bottom), paint) }
            end?.let { canvas.drawBitmap(it, null, RectF(area.right - endLength, area.top, area.right, area.bottom), paint) }
            bitmapOf(side.middle, length.roundToInt(), size)?.let {
                canvas.drawBitmap(it, null, RectF(area.left + startLength, area.top, area.right - endLength, area.bottom), paint)
            }
        } else {
            start?.let { canvas.drawBitmap(it, null, RectF(area.left, area.top, area.right, area.top + startLength), paint) }
            end?.let { canvas.drawBitmap(it, null, RectF(area.left, area.bottom - endLength, area.right, area.bottom), paint) }
            bitmapOf(side.middle, size, length.roundToInt())?.let {
                canvas.drawBitmap(it, null, RectF(area.left, area.top + startLength, area.right, area.bottom - endLength), paint)
            }
        }
    }

    private fun bitmapOf(source: ImageSource?, width: Int, height: Int): Bitmap? =
        source?.getBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), true)
}
