/*
 * Dialog button handler that finishes the edit activity; the dialog and the button index are not
 * used.
 */
package app.sticker2;

import android.content.DialogInterface;

import com.velrelia.stickereditor.EditImageActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final EditImageActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditImageActivity activity = this.activity;
        activity.finish();
    }

    public ExitDialogListener(EditImageActivity activity) {
        this.activity = activity;
    }
}
