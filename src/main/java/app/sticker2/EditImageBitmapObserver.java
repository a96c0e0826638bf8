/*
 * Observes a pair of an optionally loaded bitmap and a flag for the edit screen. When a bitmap is
 * present, it fits the editor's source image to the view, shows the bitmap and starts
 * BitmapLoadTask with the same pair. When there is no bitmap and the flag is true, it finishes the
 * activity. In every case it then hides the progress indicator and refreshes the controls.
 */
package app.sticker2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import kotlin.Pair;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velrelia.stickereditor.EditImageActivity;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public final class EditImageBitmapObserver implements Observer {
    public final EditImageActivity activity;

    @Override
    public final void onChanged(Object value) {
        EditImageActivity activity = this.activity;
        Pair result = (Pair) value;
        Object loaded = result.getFirst();
        if (loaded != null) {
            Bitmap bitmap = (Bitmap) loaded;
            PhotoEditorView editorView = activity.getPhotoEditorView();
            // Bounds adjustment and the centred fit are set before the bitmap is assigned, so the
            // image is scaled to fit inside the view.
            editorView.getSource().setAdjustViewBounds(true);
            editorView.getSource().setScaleType(ImageView.ScaleType.FIT_CENTER);
            PhotoEditorView sourceView = activity.getPhotoEditorView();
            sourceView.getSource().setImageBitmap(bitmap);
            BitmapLoadTask.start(activity, result);
        } else if ((Boolean) result.getSecond()) {
            // No bitmap and the flag is set: close the editor.
            activity.finish();
        }
        // This runs on both paths, including after finish, so the progress indicator never stays
        // up.
        activity.hideProgress();
        activity.updateControls();
    }

    public EditImageBitmapObserver(EditImageActivity activity) {
        this.activity = activity;
    }
}
