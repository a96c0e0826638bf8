/*
 * Implements a BitmapListener that, once a rendered bitmap arrives, starts a BitmapSaveTask over
 * the editor's view and undo stack and hands it the save callback, save settings and source path.
 * The four fields are set once in the constructor and passed unchanged to every task this listener
 * starts.
 */
package app.graphics;

import android.graphics.Bitmap;

import ja.burhanrashid52.photoeditor.SaveSettings;

public final class BitmapSaver implements BitmapListener{


        public final PhotoEditor editor;
        public final SaveSettings saveSettings;
        public final EditorCallbacks.SaveCallback callback;
        public final String sourcePath;

        public BitmapSaver(PhotoEditor editor, EditorCallbacks.SaveCallback callback, SaveSettings saveSettings, String sourcePath) {
            this.editor = editor;
            this.callback = callback;
            this.saveSettings = saveSettings;
            this.sourcePath = sourcePath;
        }

        @Override
        public void onBitmapReady(Bitmap bitmap) {
            // A new task is built for each ready bitmap, and the callback and settings are
            // assigned before execute so they are in place when the task runs with the source
            // path.
            BitmapSaveTask task = new BitmapSaveTask(editor.photoEditorView, editor.undoStack);
            task.callback = callback;
            task.saveSettings = saveSettings;
            task.execute(sourcePath);
        }
}
