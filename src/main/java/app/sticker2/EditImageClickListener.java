/*
 * Click handler that delegates straight to EditImageActivity.saveImage; it uses nothing from the
 * clicked view.
 */
package app.sticker2;

import android.view.View;

import com.velrelia.stickereditor.EditImageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditImageClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public EditImageClickListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public final void onClick(View view) {
        EditImageActivity editImageActivity = this.activity;
        EditImageActivity.Companion companion = EditImageActivity.Companion;
        // Throws if the listener was built with a null activity, before any save is attempted.
        Intrinsics.checkNotNullParameter(editImageActivity, "this$0");
        editImageActivity.saveImage();
    }
}
