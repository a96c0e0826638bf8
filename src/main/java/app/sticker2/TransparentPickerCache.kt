/*
 * Decides whether a touch point on an editor view counts as a hit. It samples a cached ARGB pixel
 * array of the view's image or text child and treats fully transparent pixels as misses.
 * updateTouchable writes the result into the view's entry in the editor model's viewStates, and
 * the editor root view always counts as touchable. The cache is rebuilt through updatePickerCache
 * whenever it is missing or its size no longer matches the child size times the view scale. The
 * rebuild runs on the Default dispatcher while the calling thread waits.
 */
package app.sticker2

import android.graphics.Rect
import android.view.View
import app.graphics.PhotoEditorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import thug.life.photo.sticker.maker.R

class TransparentPickerCache(val editorModel: PhotoEditorModel) {

    fun updateTouchable(view: View, x: Float, y: Float) {
        // Views with no stored state are skipped, and their touchable flag is left as it was.
        val viewState = editorModel.viewStates[view] ?: return
        if (view === editorModel.photoEditorView) {
            viewState.touchable = true
            return
        }

        // The image child is checked first, and the text child only when there is no image.
        var v = view.findViewById<View>(R.id.imgPhotoEditorImage) ?: view.findViewById<View?>(R.id.tvPhotoEditorText)
        if (v == null) {
            viewState.touchable = false
            return
        }

        // x and y are compared against the child's unscaled size, and the pixel cache is indexed
        // at scaled size.
        val rect = Rect(0, 0, v.width, v.height)
        if (!rect.contains(x.toInt(), y.toInt())) {
            viewState.touchable = false
            return
        }

        // Pixel cache missing or out of date: rebuild it and treat the view as touchable meanwhile
        if (viewState.pixels == null ||
            viewState.cacheWidth != (v.width.toFloat() * view.scaleX).toInt() ||
            viewState.cacheHeight != (v.height.toFloat() * view.scaleY).toInt()
        ) {
            updateTransparentPickerCache(view)
            viewState.touchable = true
            return
        }

        // Half-width of a square around the scaled point that only needs to overlap the cache
        // bounds to go on to the pixel test.
        val touchableNumber = 30
        val viewRect = Rect(0, 0, viewState.cacheWidth, viewState.cacheHeight)
        val touchableRect = Rect(
            (x * view.scaleX).toInt() - touchableNumber,
            (y * view.scaleY).toInt() - touchableNumber,
            (x * view.scaleX).toInt() + touchableNumber,
            (y * view.scaleY).toInt() + touchableNumber
        )

        val interRect = Rect(0, 0, 0, 0)
        if (!interRect.setIntersect(viewRect, touchableRect)) {
            viewState.touchable = false
            return
        }

        // Row-major index of the scaled point. With cacheWidth 100, x=10, y=5 and scale 2, the
        // index is 20 + 100*10 = 1020.
        val touchableCentno = touchableRect.left + touchableNumber + viewState.cacheWidth * (touchableRect.top + touchableNumber)
        if (touchableCentno >= viewState.pixels!!.size) {
            viewState.touchable = false
            return
        }
        if (isTransparentPixel(viewState.pixels!![touchableCentno])) {
            viewState.touchable = false
            return
        }

        viewState.touchable = true
        return
    }

    /**
     * Only the top byte counts, and only an alpha of exactly zero is transparent.
     */
    fun isTransparentPixel(argb: Int): Boolean {
        val alpha = ((argb shr 24) and 0xFF) / 255.0f
        return alpha == 0f
    }

    fun updateTransparentPickerCache(view: View) {
        // runBlocking keeps the calling thread waiting until updatePickerCache returns on the
        // Default dispatcher.
        runBlocking {
            withContext(Dispatchers.Default) {
                updatePickerCache(view, this@TransparentPickerCache)
            }
        }
    }
}
