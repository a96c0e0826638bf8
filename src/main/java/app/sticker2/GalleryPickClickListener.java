package app.sticker2;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.media.MediaPicker;
import com.velrelia.stickereditor.EditImageActivity;

import app.sticker.filters.ez1;

public final class GalleryPickClickListener implements DialogInterface.OnClickListener {
    public final EditImageActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditImageActivity activity = this.activity;
        // The dialog is closed first, so it is gone even if launching fails.
        dialog.dismiss();
        try {
            MediaPicker picker = activity.mediaPicker;
            // Picker state is cleared before every request, in both paths.
            picker.clear();
            MediaPicker.Request request = picker.from(activity);
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Limits the pick to a single image.
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
            // This path uses request code 34962; the fallback uses 34961.
            request.launch(intent, 34962);
        } catch (ActivityNotFoundException e) {
            // No app handles the pick action: fall back to a content chooser.
            MediaPicker picker = activity.mediaPicker;
            picker.clear();
            MediaPicker.Request request = picker.from(activity);
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
            intent.setType("image/*");
            request.launch(intent, 34961);
            // The exception is reported only after the fallback launch. A failure of the fallback
            // itself is not caught here.
            ez1.o(e);
        }
    }

    public GalleryPickClickListener(EditImageActivity activity) {
        this.activity = activity;
    }
}
