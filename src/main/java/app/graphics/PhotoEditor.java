/*
 * Builds the editing session from an EditorViews holder and shares one PhotoEditorModel between
 * the layer stack, undo stack, brush listener and multi-touch listener, so they all work on the
 * same added views and the same selected view. The constructor hooks the brush listener to the
 * drawing view and the touch listener to the parent layout. addLayer places a new view on the
 * canvas and makes it the selection, and removeSelectedView takes the current selection off again
 * and notifies inFocusListener.
 */
package app.graphics;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ja.burhanrashid52.photoeditor.DrawingView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.ViewType;

import app.sticker.filters.LayerStack;
import app.sticker.filters.UndoStack;

import x6.BrushViewListener;

/**
 * Wires the editor views to the layer handling, the brush and the touch listeners.
 */
public final class PhotoEditor implements EditorCallbacks {

    /**
     * Copied from EditorViews.saveEnabled, which defaults to true.
     */
    public final boolean transparent ;

    public final ImageView sourceImage;

    public RelativeLayout canvasLayout;

    public final LayerStack layerStack;

    public final UndoStack undoStack;

    public final PhotoEditorModel viewState;

    public MultiTouchListener touchListener;

    public final BrushViewListener brushListener ;

    public final DrawingView drawingView;

    public final PhotoEditorView photoEditorView;

    /**
     * May stay null; addLayer and removeSelectedView both check it before calling it.
     */
    public InFocusListener inFocusListener;

    @SuppressLint("ClickableViewAccessibility")
    public PhotoEditor(EditorViews creator) {
        this.photoEditorView = creator.photoEditorView;

        this.canvasLayout = creator.canvasLayout;

        this.sourceImage = creator.sourceImage;

        this.drawingView = creator.drawingView;

        this.transparent = creator.saveEnabled;
        // The single state object created here is passed to every helper below, so it has to exist
        // before any of them is built.
        this.viewState = new PhotoEditorModel();

        this.layerStack = new LayerStack(creator.canvasLayout,viewState);
        this.undoStack = new UndoStack(creator.canvasLayout,viewState);

        // start brush mechanics.
        this.brushListener = new BrushViewListener(creator.photoEditorView,viewState);
        drawingView.setBrushViewChangeListener(this.brushListener);

        this.touchListener  = new MultiTouchListener(this.photoEditorView,
                canvasLayout,
                viewState);

        PhotoEditorViewLayers.getParentLayout(photoEditorView)
                .setOnTouchListener(touchListener);
    }

    public void addLayer(LayerItem layerItem) {
        // The previous selection is cleared and the focus listener is told nothing is in focus
        // before the new view is added.
        undoStack.clearSelection();
        if (inFocusListener != null)
            inFocusListener.onInFocusViewChangeListener(null);

        View addedView = layerItem.view;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout) layerStack.container).addView(addedView, params);
        ((PhotoEditorModel) layerStack.viewState).addedViews.add(addedView);

        // Notify the layer stack's listener that one layer got placed on the canvas.
        InFocusListener layerListener = (InFocusListener) layerStack.listener;
        if (layerListener != null) {
            layerListener.onViewAdded(
                        layerItem.type,
                        ((PhotoEditorModel) layerStack.viewState).getAddedViewCount());
        }

        // The new layer becomes the selected view, so a following removeSelectedView targets it.
        viewState.selectedView = layerItem.view;
    }

    public Boolean isDrawingVisible(){
          // Returns false rather than failing when no drawing view was supplied.
          return (drawingView != null && drawingView.isDrawingEnabled());
     }

    public void removeSelectedView(){
           View removedView = viewState.selectedView;

        // Nothing happens when no view is selected or the added view count is zero.
        if (removedView != null && viewState.getAddedViewCount() != 0) {
            viewState.trackedViews.remove(removedView);
            viewState.addedViews.remove(removedView);
            // The view is dropped from both tracking lists of the model and from the canvas
            // layout.
            canvasLayout.removeView(removedView);

            if (inFocusListener != null) {
                Object viewTag = removedView.getTag();
                // The removal callback needs the view's ViewType tag, so an untagged view skips
                // it, but the focus reset below still runs.
                if (viewTag != null && viewTag instanceof ViewType) {

                       inFocusListener.onViewRemoved(
                               (ViewType)removedView.getTag(),
                               viewState.getAddedViewCount());
                }
                inFocusListener.onInFocusViewChangeListener(null);
            }
        }
    }


}
