/*
 * Draws one decorative drawable as a text-design layer. The layer's single line has no text and
 * covers the whole size rect. draw scales the image into that rect, tinted with the layer color
 * and optionally flipped.
 */
package app.sticker3

import android.graphics.Canvas
import android.graphics.Paint
import app.sticker.render.StickerUtils
import app.tormerex.ObviLixElement
import graphics.FloatRect
import ly.img.android.pesdk.backend.decoder.ImageSource
import app.layer.LayerGroup
import weltazo.TextLayer
import app.layer.LayerSettings
import thug.life.photo.sticker.maker.R

class DecorativeImageSticker(maxWidth: Float, height: Float, var image: ImageSource, var flipped: Boolean) :
    TextLayer(LayerSettings(), maxWidth, LayerGroup.DEFAULT) {

    companion object
    {
        val DECORATIVE_01 = ImageSource.create(R.drawable.imgly_text_design_asset_decorative_01)
        val DECORATIVE_02 = ImageSource.create(R.drawable.imgly_text_design_asset_decorative_02)

        val DECORATIVE_05 = ImageSource.create(R.drawable.imgly_text_design_asset_decorative_05)
        val DECORATIVE_06 = ImageSource.create(R.drawable.imgly_text_design_asset_decorative_06)

        val CELEBRATE_03 = ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_03)
        val CELEBRATE_04 = ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_04)
        val CELEBRATE_05 = ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_05)
    }


    init {
        // The layer height comes from the constructor argument, because no text is laid out to
        // give one.
        bounds.height = height
    }

    override fun createLines(): MutableList<ObviLixElement> {
        // The line frame is a copy, so later changes to it do not alter the rect it was taken
        // from.
        return mutableListOf(ObviLixElement("", FloatRect.copyOf(getSizeRect()), attributes.font))
    }

    override fun draw(canvas: Canvas) {
        val imageSource = image
        val sizeRect = getSizeRect()
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        // setTintColor is an extension declared inside StickerUtils, so with brings it into scope;
        // it tints the drawable with attributes.color.
        with(StickerUtils) { paint.setTintColor(attributes.color) }

        // The flipped flag only switches the last argument of drawBitmap between 2 and 1.
        StickerUtils.drawBitmap(canvas, imageSource,sizeRect, paint, if (flipped) 2 else 1)
    }
}
