/*
 * Draws a tinted image from an optional ImageSource either under or over a single text line, with
 * insets taken from the padding given at construction. shouldDraw() picks the side: when visible
 * or forceVisible is true, drawBelow paints the image with SRC_OUT compositing; otherwise
 * drawAbove first sets the text colour and then paints the image plainly. getSizeRect and
 * getLineRect take their rectangles from getSize() and the same padding.
 */
package editor.text

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import app.layer.LayerGroup
import app.layer.LayerSettings
import app.sticker.render.StickerUtils
import app.tormerex.ObviLixElement
import graphics.FloatRect
import ly.img.android.pesdk.backend.decoder.ImageSource
import weltazo.SingleLineTextLayer

/**
 * cropRect, even when null, is passed to StickerUtils.drawBitmapInRect on every image draw; a null
 * imageSource means neither draw method paints anything.
 */
open class ImageLayer(
    settings: LayerSettings,
    scale: Float,
    group: LayerGroup,
    private val imageSource: ImageSource?,
    paddingRect: FloatRect,
    private val cropRect: Rect?
) : SingleLineTextLayer(settings, scale, group) {
    
    /**
     * Makes shouldDraw() true whatever visible says, so the image is drawn by drawBelow.
     */
    var forceVisible = false
    
    /**
     * Tint for the image paint; with autoTint it also decides the text colour in drawAbove.
     */
    var tintColor = Color.WHITE
    var autoTint = true
    
    /**
     * When true the image is drawn below the text, otherwise it is drawn above it.
     */
    var visible = true
    
    init {
        // padding is inherited state; it is filled here so getSizeRect and getLineRect use these
        // insets from the first layout on.
        padding.set(paddingRect)
    }
    
    override fun drawBelow(canvas: Canvas) {
        if (shouldDraw() || forceVisible) {
            imageSource?.let { source ->
                val rect = getSize()
                val p = Paint()
                p.isAntiAlias = true
                p.isFilterBitmap = true
                with(StickerUtils) { p.setTintColor(tintColor) }
                // With SRC_OUT the tinted image is kept only where the destination is still
                // transparent.
                p.xfermode =
                    PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                StickerUtils.drawBitmapInRect(canvas, source, rect, p, 1, cropRect)
            }
        }
    }
    
    override fun getSizeRect(): FloatRect {
        // Works on a copy of getSize(); e.g. a 0,0,200,100 size with padding 10 on each side gives
        // 10,10,190,90.
        val rect = FloatRect.copyOf(getSize())
        rect.setTop(rect.top + padding.top)
        rect.setLeft(rect.left + padding.left)
        rect.setRight(rect.right - padding.right)
        rect.setBottom(rect.bottom - padding.bottom)
        return rect
    }
    
    override fun getLineRect(element: ObviLixElement): FloatRect {
        val rect = FloatRect.copyOf(FloatRect.copyOf(element.frame))
        // Moves the line up by padding.top only while the image is under the text.
        if (shouldDraw()) {
            rect.offset(0f, -padding.top)
        }
        return rect
    }
    
    override fun drawAbove(canvas: Canvas) {
        // black text on a white tint, white text otherwise
        if (autoTint && !shouldDraw()) {
            // The sum is 765 only when red, green and blue are all 255, with alpha ignored; a
            // yellow tint sums to 510 and gives white text.
            val sum = Color.red(tintColor) + Color.green(tintColor) + Color.blue(tintColor)
            attributes.color =
                if (sum == 3 * 255) Color.BLACK
                else Color.WHITE
        }
        if (!shouldDraw() && !forceVisible) {
            imageSource?.let { source ->
                val rect = getSize()
                val p = Paint()
                p.isAntiAlias = true
                p.isFilterBitmap = true
                with(StickerUtils) { p.setTintColor(tintColor) }
                StickerUtils.drawBitmapInRect(canvas, source, rect, p, 1, cropRect)
            }
        }
    }
    
    fun shouldDraw() = visible || forceVisible
}
