package app.sticker2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import thug.life.photo.sticker.maker.R

/**
 * Renders the layer's image or text at its current scale and keeps the pixels in its gesture
 * state, so touches on transparent parts can pass through to the layers below.
 */
fun updatePickerCache(view: View, cache: TransparentPickerCache) {
    val viewState = cache.editorModel.viewStates[view] ?: return
    val content = view.findViewById<View>(R.id.imgPhotoEditorImage) ?: view.findViewById<View>(R.id.tvPhotoEditorText) ?: return
    val width = (content.width * view.scaleX).toInt()
    val height = (content.height * view.scaleY).toInt()
    if (width <= 0 || height <= 0) return
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.scale(view.scaleX, view.scaleY)
    content.draw(canvas)
    val pixels = IntArray(width * height)
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
    bitmap.recycle()
    viewState.pixels = pixels
    viewState.cacheWidth = width
    viewState.cacheHeight = height
}
