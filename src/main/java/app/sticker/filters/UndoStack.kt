package app.sticker.filters

import android.view.ViewGroup
import app.graphics.PhotoEditorModel

/** Clears the canvas selection before a new layer takes it. */
class UndoStack(@JvmField val container: ViewGroup, @JvmField val viewState: PhotoEditorModel) {
    fun clearSelection() {
        viewState.selectedView = null
    }
}
