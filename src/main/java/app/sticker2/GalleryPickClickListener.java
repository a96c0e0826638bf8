package app.sticker2;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import com.velrelia.stickereditor.EditImageActivity;

import app.sticker.filters.ErrorLogger;

public final class GalleryPickClickListener implements DialogInterface.OnClickListener {
    public final EditImageActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditImageActivity activity = this.activity;
        // The dialog is closed first, so it is gone even if launching fails.
        dialog.dismiss();
        try {
            // The gallery uses request code 34962; the fallback uses 34961. Both pick one image.
            activity.getEasyImage().openGallery(activity);
        } catch (ActivityNotFoundException e) {
            // No app handles the pick action: fall back to a content chooser.
            activity.getEasyImage().openDocuments(activity);
            // The exception is reported only after the fallback launch. A failure of the fallback
            // itself is not caught here.
            ErrorLogger.logException(e);
        }
    }

    public GalleryPickClickListener(EditImageActivity activity) {
        this.activity = activity;
    }
}
