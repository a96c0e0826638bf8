/*
 * Lays out uppercased text as single lines tilted by -0.1, with a box shape before the first line
 * and after the last. The shapes come from boxShapes, an ArrayPicker over four BoxShapeLayer
 * shapes that joins pool. Each buildLines call draws two shapes from it. Both constructors apply
 * the same small line spacing and left-only padding.
 */
package app.obvilix

import android.os.Parcel
import android.os.Parcelable
import app.random.ArrayPicker
import app.layer.LayerGroup
import shapes.BoxShapeLayer
import weltazo.SingleLineTextLayer
import weltazo.TextLayer
import app.layer.LayerSettings

class RotatedDesign : ObviLixLayout {

    override fun normalizeText(text: String): String {
        return super.normalizeText(text).uppercase()
    }

    private val boxShapes = ArrayPicker(BoxShapesSupplier).also { pool.add(it) }

    /**
     * Both frames use the 30 x offset and the -0.1 angle that createLine gives each line, so they
     * lean with the text. The first frame goes in at index 0 and the second is appended; the cast
     * assumes the base class returns an ArrayList.
     */
    override fun buildLines(lines: ArrayList<LayerSettings>, maxLineWidth: Float): MutableList<TextLayer> {
        val result: List<TextLayer> = super.buildLines(lines, maxLineWidth)
        val firstRectShape: BoxShapeLayer.Shape = boxShapes.next()
        val lastRectShape: BoxShapeLayer.Shape = boxShapes.next()

        val firstRectStickerXOffset = 30f
        val firstRectStickerAngle = -0.1f
        val firstRectSticker = BoxShapeLayer(maxLineWidth, firstRectStickerXOffset, firstRectStickerAngle, firstRectShape)
        firstRectSticker.updateLines()

        val lastRectStickerXOffset = 30f
        val lastRectStickerAngle = -0.1f
        val lastRectSticker = BoxShapeLayer(maxLineWidth, lastRectStickerXOffset, lastRectStickerAngle, lastRectShape)
        lastRectSticker.updateLines()

        (result as ArrayList<TextLayer>).add(0, firstRectSticker)
        result.add(lastRectSticker)

        return result
    }

    override fun createLine(layerSettings: LayerSettings, lineNumber: Int, containerSize: Float, layerGroup: LayerGroup): TextLayer {
        val layer: TextLayer = SingleLineTextLayer(layerSettings, containerSize, layerGroup)
        layer.rotation = -0.1f

        return layer
    }

    /**
     * The spacing and the 0.1 left padding are repeated in the Parcel constructor so that restored
     * designs lay out the same way.
     */
    constructor() : super("imgly_text_design_rotated", Companion.defaultFonts) {
        lineSpacing = 0.008333334f

        padding.apply {
            left = 0.1f
            top = 0f
            right = 0f
            bottom = 0f
        }
    }

    constructor(source: Parcel) : super(source) {
        lineSpacing = 0.008333334f

        padding.apply {
            left = 0.1f
            top = 0f
            right = 0f
            bottom = 0f
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RotatedDesign> = object : Parcelable.Creator<RotatedDesign> {
            override fun createFromParcel(source: Parcel) = RotatedDesign(source)

            override fun newArray(size: Int): Array<RotatedDesign?> {
                return arrayOfNulls(size)
            }
        }

        private val defaultFonts = listOf("imgly_font_campton_bold")

    }

    /**
     * Source for boxShapes: a single rectangle, a double rectangle, and two double rectangles with
     * either the first or the second punctuated.
     */
    object BoxShapesSupplier : () -> Array<BoxShapeLayer.Shape> {
        override fun invoke(): Array<BoxShapeLayer.Shape> {
            return arrayOf<BoxShapeLayer.Shape>(
                    BoxShapeLayer.Shape.rect,
                    BoxShapeLayer.Shape.doubleRect,
                    BoxShapeLayer.Shape.doubleRectFirstPunctuated,
                    BoxShapeLayer.Shape.doubleRectSecondPunctuated
                    )
        }

    }
}
