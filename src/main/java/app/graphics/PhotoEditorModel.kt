package app.graphics

import android.view.View
import ja.burhanrashid52.photoeditor.PhotoEditorView

/**
 * The layers on the editor's canvas: the views added in order, the selected one, the touch
 * listener of each and each view's gesture state.
 */
class PhotoEditorModel {
    @JvmField var selectedView: View? = null
    @JvmField val addedViews = ArrayList<View>()
    @JvmField val trackedViews = HashMap<View, View.OnTouchListener>()
    @JvmField val viewStates = HashMap<View, ViewState>()
    @JvmField var photoEditorView: PhotoEditorView? = null

    fun getAddedViewCount(): Int = addedViews.size

    /**
     * Makes sure the layer has its gesture state and drops its cached pixels, which are rendered
     * again at the next touch.
     */
    fun refresh(view: View?) {
        val editorView = photoEditorView ?: return
        if (view == null) return
        val state = viewStates.getOrPut(view) { ViewState(editorView, editorView.canvasLayout, view) }
        state.layerView = view
        state.pixels = null
    }
}
