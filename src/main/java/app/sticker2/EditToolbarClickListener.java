/*
 * Toolbar click handler that sends the tap to the edit activity's onBackPressed, so the toolbar
 * button and the back key follow the same path.
 */
package app.sticker2;

import android.view.View;

import com.velrelia.stickereditor.EditImageActivity;

public final class EditToolbarClickListener implements View.OnClickListener {
    public final EditImageActivity activity;

    @Override
    public final void onClick(View view) {
        EditImageActivity activity = this.activity;
        activity.onBackPressed();
    }

    public EditToolbarClickListener(EditImageActivity activity) {
        this.activity = activity;
    }
}
