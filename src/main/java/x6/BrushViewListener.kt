package x6

import app.graphics.PhotoEditorModel
import ja.burhanrashid52.photoeditor.BrushViewChangeListener
import ja.burhanrashid52.photoeditor.DrawingView
import ja.burhanrashid52.photoeditor.PhotoEditorView

/**
 * Keeps the brush drawing in the canvas layer list while it holds strokes.
 */
class BrushViewListener(val photoEditorView: PhotoEditorView, val viewState: PhotoEditorModel) : BrushViewChangeListener {
    override fun onViewAdd(drawingView: DrawingView) {
        if (!viewState.addedViews.contains(drawingView)) viewState.addedViews.add(drawingView)
    }

    override fun onViewRemoved(drawingView: DrawingView) {
        viewState.addedViews.remove(drawingView)
    }

    override fun onStartDrawing() {}

    override fun onStopDrawing() {}
}
