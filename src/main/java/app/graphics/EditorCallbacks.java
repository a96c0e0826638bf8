/*
 * Declares the callback that reports a save result and a holder that gathers the editor's views
 * from one PhotoEditorView, so PhotoEditor can be built from a single EditorViews object. The
 * holder looks up the canvas layout, source image and drawing view once, in its constructor,
 * through PhotoEditorViewLayers.
 */
package app.graphics;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ja.burhanrashid52.photoeditor.DrawingView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

public interface EditorCallbacks {
    interface SaveCallback {
        /**
         * Receives the path of the saved image; onFailure receives the exception instead.
         */
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    final class EditorViews {
        public PhotoEditorView photoEditorView;
        public Context context;
        public RelativeLayout canvasLayout;
        public ImageView sourceImage;
        public DrawingView drawingView;
        /**
         * Defaults to true; PhotoEditor copies it into its transparent field when it is
         * constructed.
         */
        public boolean saveEnabled = true;

        public EditorViews(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.photoEditorView = photoEditorView;
            this.canvasLayout = PhotoEditorViewLayers.getCanvasLayout(photoEditorView);
            this.sourceImage = photoEditorView.getSource();
             PhotoEditorViewLayers.getImageOverlayView(photoEditorView);
             PhotoEditorViewLayers.getBackgroundView(photoEditorView);
             this.drawingView = PhotoEditorViewLayers.getDrawingView(photoEditorView);
        }
    }
}
