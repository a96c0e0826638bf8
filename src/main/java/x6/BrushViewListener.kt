package x6

import app.graphics.InFocusListener
import app.graphics.PhotoEditorModel
import ja.burhanrashid52.photoeditor.BrushViewChangeListener
import ja.burhanrashid52.photoeditor.DrawingView
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.ViewType

/**
 * Keeps the brush drawing in the canvas layer list while it holds strokes, and reports each
 * stroke's start and end.
 */
class BrushViewListener(val photoEditorView: PhotoEditorView, val viewState: PhotoEditorModel) : BrushViewChangeListener {
    var listener: InFocusListener? = null
    override fun onViewAdd(drawingView: DrawingView) {
        if (!viewState.addedViews.contains(drawingView)) viewState.addedViews.add(drawingView)
    }

    override fun onViewRemoved(drawingView: DrawingView) {
        viewState.addedViews.remove(drawingView)
    }

    override fun onStartDrawing() {
        listener?.onStartViewChangeListener(ViewType.BRUSH_DRAWING)
    }

    override fun onStopDrawing() {
        listener?.onStopViewChangeListener(ViewType.BRUSH_DRAWING)
    }
}
