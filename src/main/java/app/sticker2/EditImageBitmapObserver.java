package app.sticker2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velrelia.stickereditor.EditImageActivity;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public final class EditImageBitmapObserver implements androidx.lifecycle.v_2 {
    public final EditImageActivity activity;

    @Override
    public final void a(Object value) {
        EditImageActivity activity = this.activity;
        wc.e result = (wc.e) value;
        Object loaded = result.t;
        // Only a Bitmap may be present here; when it is absent, result.u must be a non-null
        // Boolean.
        if (loaded != null) {
            Bitmap bitmap = (Bitmap) loaded;
            PhotoEditorView editorView = activity.photoEditorView;
            // Bounds and fit-center are set before the bitmap, so the bitmap is scaled keeping its
            // aspect ratio.
            editorView.D.setAdjustViewBounds(true);
            editorView.D.setScaleType(ImageView.ScaleType.FIT_CENTER);
            PhotoEditorView sourceView = activity.photoEditorView;
            sourceView.getSource().setImageBitmap(bitmap);
            View rootView = activity.photoEditorView;
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new EditorLayoutListener(activity));
            d7.g0_2.h(m8.r_2.f(activity), qd.j0_2.a, new BitmapLoadTask(activity, result, null), 2);
        } else if ((Boolean) result.u) {
            // No bitmap and the flag is set: close the editor.
            activity.finish();
        }
        // These run on every emission, including the finishing case and the case where nothing
        // loaded.
        activity.hideLoading();
        activity.updateControls();
    }

    public EditImageBitmapObserver(EditImageActivity activity) {
        this.activity = activity;
    }
}
