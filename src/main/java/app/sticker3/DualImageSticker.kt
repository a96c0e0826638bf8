/*
 * Lays out and draws one text line with one or two images beside it. getPadding fits the row of
 * images and text to the layer width and returns the size of one image frame. getSizeRect narrows
 * the text area by that width, and createLines appends one frame per image after the text lines.
 * draw then expects the text at index 0, the left image frame at 1 and an optional right frame at
 * 2, and draws each image tinted with the layer color.
 */
package app.sticker3

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import app.config.ImageSize
import app.sticker.render.StickerUtils
import app.tormerex.SizeValue
import app.tormerex.ObviLixElement
import graphics.FloatRect
import ly.img.android.pesdk.backend.decoder.ImageSource
import textcanvas.TextCanvasUtils
import app.layer.LayerGroup
import weltazo.SingleLineTextLayer
import app.layer.LayerSettings
import app.style.TypefaceHolder

class DualImageSticker(
    settings: LayerSettings,
    maxWidth: Float,
    group: LayerGroup,
    var leftImage: ImageSource?,
    var rightImage: ImageSource?
) : SingleLineTextLayer(settings, maxWidth, group) {

    /**
     * A value of 1 keeps the single image before the text, and 2 moves its frame past the text
     * area; it is read only when rightImage is null.
     */
    @JvmField
    var imagePosition = 1

    override fun createLines(): MutableList<ObviLixElement> {
        val wordsAt = super.createLines().toMutableList()

        val bounds = FloatRect.create()
        bounds.setTop(getSize().top)
        bounds.setLeft(getSize().left)
        bounds.setRight(bounds.left + getPadding().width)
        bounds.setBottom(bounds.top + getPadding().height)

        // With only a left image at position 2, the frame moves past the text area. For example, a
        // size rect 260 wide with left 0 puts it at x 260.
        if (rightImage == null && imagePosition == 2) {
            val left = bounds.left
            bounds.offsetTo(getSizeRect().width() + left, bounds.top)
        }

        wordsAt.add(ObviLixElement("stickerClock", bounds, attributes.font))

        // The second frame is a copy of the first image frame, offset by the first line's width
        // minus the image width.
        if (rightImage != null) {
            wordsAt.firstOrNull()?.let { elementAt ->
                val bounds2 = FloatRect.copyOf(bounds)
                bounds2.offset(elementAt.frame.width() - bounds2.width(), bounds2.top)
                wordsAt.add(ObviLixElement("stickerClock", bounds2, attributes.font))
            }
        }

        return wordsAt
    }

    override fun getSizeRect(): FloatRect {
            val sizeRect = FloatRect.copyOf(super.getSizeRect())
            val padding = getPadding()

            // Example with a size rect of 0..300 and padding width 40: both images give 40..260, a
            // left image at position 1 gives 40..300, and position 2 leaves 0..300.
            rightImage.also {
                if (it == null) {
                    if (imagePosition == 1) {
                        sizeRect.setLeft(sizeRect.left + padding.width)
                    }
                } else {
                    sizeRect.setLeft(sizeRect.left + padding.width)
                    sizeRect.setRight(sizeRect.right - padding.width)
                }
            }

            return sizeRect
        }

    override fun draw(canvas: Canvas) {
        val lines = getLines()
        val text1 = lines[0]
        val text2 = lines[1]

        // save and restore keep any canvas changes made while drawing the text from affecting the
        // image drawing.
        canvas.save()

        val text = text1.text
        val typefaceHolder = TypefaceHolder(text1.font)
        val textPaint = TextPaint()
        textPaint.typeface = typefaceHolder.typeface
        textPaint.isAntiAlias = true
        textPaint.isFilterBitmap = true
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.textAlign = attributes.alignment
        // This matches the size at which getPadding measures the first word.
        textPaint.textSize = 1000f
        textPaint.color = attributes.color

        TextCanvasUtils.drawTextInRect(
            canvas,
            text,
            textPaint,
            FloatRect.copyOf(text1.frame),
            true
        )

        canvas.restore()

        val drawPaint = Paint()
        drawPaint.isAntiAlias = true
        drawPaint.isFilterBitmap = true

        with(StickerUtils) { drawPaint.setTintColor(attributes.color) }

        leftImage.also { image ->
            if (image != null) {
                val intoRect = FloatRect.copyOf(text2.frame)
                StickerUtils.drawBitmap(canvas, image, intoRect, drawPaint, 1)
                // The copy is recycled once drawn, so it must not be used after this line.
                intoRect.recycle()
            }
        }

        if (lines.size > 2) {
            val text3 = lines[2]
            val text3FrameCopy = text3.frame
            // Places the right image frame so its left edge meets the text frame's right edge.
            text3FrameCopy.offsetTo(lines[0].frame.right, text3FrameCopy.top)

            rightImage.also { image ->
                if (image != null) {
                    val intoRect = FloatRect.copyOf(text3FrameCopy)
                    StickerUtils.drawBitmap(canvas, image, intoRect, drawPaint, 1)
                    intoRect.recycle()
                }
            }
        }
    }

    /**
     * Scales the text (measured at size 1000) and the images to one height, then fits their
     * combined width to the layer width and returns the size of one image frame. Example: images
     * 100x100, text bounds 300x100 and a layer width of 400. One image gives 100x100; two images
     * give 80x80 each, leaving 240 for the text.
     */
    fun getPadding(): SizeValue {
        val imageSize = leftImage?.size ?: ImageSize.EMPTY

        val firstWord = words.takeWords(1).firstOrNull()

        // With no words, the unscaled left image size is returned, or ImageSize.EMPTY when there
        // is no left image.
        if (firstWord == null) {
            return SizeValue(imageSize)
        }

        val textBounds = TypefaceHolder(attributes.font).measureBounds(firstWord, 1000f)

        val imageCount = if (rightImage != null) 2 else 1
        val width = getSize().width()
        val textWidth = imageSize.width
        val imageCountFloat = imageCount.toFloat()
        val imageHeight = imageSize.height
        val textHeight = textBounds.width()
        val height = textBounds.height()

        val imagesTotalWidth = textWidth * imageCountFloat * height
        val imagesTotalHeight = textHeight * imageHeight

        val sum = imagesTotalHeight + imagesTotalWidth
        val leftWidth = imagesTotalWidth * width / sum
        val leftHeight = (imageHeight * height * width) / sum

        val floatArray = floatArrayOf(
            leftWidth,
            leftHeight,
            width - leftWidth,
            leftHeight
        )

        return SizeValue(floatArray[0] / imageCountFloat, floatArray[1])
    }
}
