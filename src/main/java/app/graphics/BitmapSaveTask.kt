package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import app.sticker.filters.UndoStack
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.SaveSettings
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes what the editor shows (background, photo, layers and overlay, without zoom) as an image
 * file, then reports the file's path or the error to callback.
 */
class BitmapSaveTask(private val photoEditorView: PhotoEditorView, private val undoStack: UndoStack) {
    @JvmField var callback: EditorCallbacks.SaveCallback? = null
    @JvmField var saveSettings: SaveSettings? = null

    fun execute(imagePath: String) {
        undoStack.clearSelection()
        val content = photoEditorView.parentLayout
        val bitmap = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888)
        content.draw(Canvas(bitmap))
        try {
            FileOutputStream(imagePath).use {
                bitmap.compress(saveSettings?.compressFormat ?: Bitmap.CompressFormat.PNG, saveSettings?.compressQuality ?: 100, it)
            }
            callback?.onSuccess(imagePath)
        } catch (e: IOException) {
            callback?.onFailure(e)
        } finally {
            bitmap.recycle()
        }
    }
}
