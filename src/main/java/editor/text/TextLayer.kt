/*
 * Lays out the first word of the layer as scaled text on top of the image layer. createLines
 * builds one line whose frame comes from getLineRect, which sets the text into a lazily created
 * TextLayout at size 1000, limits it by the available height unless wrapContent is set, and scales
 * it to fitScale of the padded width. draw reads that same layout and paints each of its line
 * ranges scaled into the line rect, so getLineRect must have set the layout's text before draw
 * runs. createLines can also change bounds.height to fit the text and minHeight.
 */
package editor.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import app.blend.AnchorPoint
import app.layer.LayerGroup
import app.layer.LayerSettings
import app.style.TypefaceHolder
import app.text.layout.TextLayout
import app.tormerex.ObviLixElement
import graphics.FloatRect
import ly.img.android.pesdk.backend.decoder.ImageSource
import kotlin.math.max
import kotlin.math.min

/**
 * wrapContent makes the height follow the text, fitScale is the share of the padded width the text
 * fills, minHeight is a lower limit for bounds.height, and verticalCenter overrides the placement
 * chosen by alignment.
 */
class TextLayer(
    settings: LayerSettings,
    scale: Float,
    group: LayerGroup,
    imageSource: ImageSource,
    paddingRect: FloatRect,
    cropRect: Rect? = null,
    var wrapContent: Boolean = false,
    var fitScale: Float = .95f,
    var minHeight: Float = 0f,
    var verticalCenter: Boolean = false,
) : ImageLayer(settings, scale, group, imageSource, paddingRect, cropRect) {
    
    /**
     * Read only for CENTER alignment: it shifts the top by this fraction of the text height, e.g.
     * 0.5 with a height of 40 moves it down 20.
     */
    var alignOffset = 0f
    
    /**
     * Built on first use by TextLayoutFactory and then shared by getLineRect and draw.
     */
    private val lazyLayout = lazy(TextLayoutFactory)
    private val layout: TextLayout get() = lazyLayout.value
    
    override fun createLines(): List<ObviLixElement> {
        val line = ObviLixElement(words[0], sizeRect, textDefaults.defaultFont)
        line.frame.set(getLineRect(line))
        // A height of 1 or less counts as unset; e.g. top and bottom padding 8 with a 40-high line
        // give 56, which is then raised to minHeight if that is larger.
        if (wrapContent || bounds.height <= 1f)
            bounds.height = padding.top + line.frame.height() + padding.bottom
        bounds.height = max(bounds.height, minHeight)
        
        return listOf(line)
    }
    
    override fun draw(canvas: Canvas) {
        getLines().forEach { line ->
            val rect = getLineRect(line)
            val bounds = FloatRect.obtain()
            layout.getBounds(bounds)
            // The smaller of the two ratios keeps the aspect ratio of the 1000-size layout while
            // fitting it inside rect.
            val scale = min(
                rect.width() / bounds.width(), rect.height() / bounds.height()
            )
    
            canvas.save()
            canvas.translate(rect.left, rect.top)
            canvas.scale(scale, scale)
            canvas.translate(bounds.left, bounds.top)
            // X of the text anchor within the layout width, matching the paint alignment so every
            // line lines up the same way.
            val align = when (layout.paint.textAlign) {
                Paint.Align.LEFT -> 0f
                Paint.Align.CENTER -> (layout.maxWidth / 2).toFloat()
                Paint.Align.RIGHT -> layout.maxWidth.toFloat()
                else -> throw RuntimeException("Paint has not Align align")
            }
            var y = 0f
            val lineHeight = layout.lineHeight()
            val lineRanges = layout.lineRanges
            
            var i = 0
            while (i < lineRanges.size) {
                // A start of -1 marks the end of the used entries in lineRanges.
                if (lineRanges[i][0] == -1)
                    break
                val start = lineRanges[i][0]
                val end = min(lineRanges[i][1], layout.text.length)
                // One trailing whitespace or control character (any char <= ' ') is left out of
                // the drawn range.
                val cut = if (end > 1 && layout.text[end - 1] <= ' ') end - 1 else end
                // The first baseline moves down by the negated line top, so the first line's glyph
                // tops start at y 0.
                if (i == 0) y -= layout.lineBounds.top
                if (cut > start) {
                    canvas.drawText(layout.text, start, cut, align, y, layout.paint)
                }
                y += lineHeight
                i++
            }
            canvas.restore()
            bounds.recycle()
        }
    }
    
    override fun getLineRect(element: ObviLixElement): FloatRect {
        // widthRect keeps the full height but loses the horizontal padding; sizeRect is inset on
        // all sides and only gives the height limit and the scale.
        val widthRect = FloatRect.copyOf(getSize())
        widthRect.setLeft(widthRect.left + padding.left)
        widthRect.setRight(widthRect.right - padding.right)
        
        val sizeRect = FloatRect.copyOf(getSize())
        sizeRect.setTop(sizeRect.top + padding.top)
        sizeRect.setLeft(sizeRect.left + padding.left)
        sizeRect.setRight(sizeRect.right - padding.right)
        sizeRect.setBottom(sizeRect.bottom - padding.bottom)
        
        val layout = layout
        val holder = TypefaceHolder(element.font)
        val paint = TextPaint()
        paint.typeface = holder.typeface
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.textAlign = Paint.Align.LEFT
        paint.textAlign = textDefaults.defaultAlign
        // The text is laid out at a large fixed size and scaled down later, so its final size
        // comes from scale, not textSize.
        paint.textSize = 1000f
        paint.color = textDefaults.defaultColor
        layout.setText(element.text, true, paint)
        
        // With wrapContent the layout is never cut to the available height.
        if (sizeRect.height() > 1 && !wrapContent)
            layout.findBreak(sizeRect.heightValue.toFloat())
        
        // scale the text so that it fills the available width
        val bounds = FloatRect.obtain()
        layout.getBounds(bounds)
        // E.g. a padded width of 180, a text width of 3600 and fitScale 0.95 give scale 0.0475, so
        // the text ends up 171 wide.
        val scale = sizeRect.width() / bounds.width() * fitScale
        sizeRect.recycle()
        
        // Holds the scaled width, the scaled height and the scale itself.
        val mul = floatArrayOf(bounds.width() * scale, bounds.height() * scale, scale)
        bounds.recycle()
        
        //height of the text on its alignment
        val height = if (wrapContent) padding.top + mul[1] + padding.bottom else mul[1]
        if (verticalCenter) {
            widthRect.setTop((size.height() - height) / 2 + padding.top)
        } else {
            // LEFT sets the top near the bottom, CENTER centres it both ways, RIGHT sets it at the
            // top and pushes it against the right edge.
            when (textDefaults.defaultAlign) {
                Paint.Align.LEFT ->
                    widthRect.setTop(size.height() - height - padding.top)
                Paint.Align.CENTER -> {
                    widthRect.setTop(
                        (size.height() - height) / 2f + height * alignOffset
                    )
                    widthRect.setLeft(widthRect.left + (widthRect.width() - mul[0]) / 2)
                }
                Paint.Align.RIGHT -> {
                    widthRect.setTop(padding.top)
                    widthRect.setLeft(widthRect.right - mul[0])
                }
                else -> throw RuntimeException("Unsupported alignment mode")
            }
        }
        // The final rect has exactly the scaled text size, anchored top-left.
        widthRect.right = widthRect.left + mul[0]
        widthRect.setAnchor(AnchorPoint.TOP_LEFT)
        widthRect.setHeight(mul[1])
        
        return widthRect
    }
    
}
