/*
 * Handles the result of a gallery pick for the sticker tool panel. A successful result whose data
 * reads as an image becomes a new uploaded ImageSticker with a random id. That sticker is
 * registered in AssetConfig and UiConfigSticker through the panel's state handler, and then
 * StickerAddTask adds it on the main thread. A successful result that is a video, has no data, or
 * cannot be read shows an unknown-source toast; any other result code ends silently.
 */
package app.editor.panel;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.UUID;

import app.assets.items.ImageSticker;
import app.editor.glue.EditorBaseActivity;
import app.options.StickerDescriptor;
import license.AppContext;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.panels.StickerToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

import thug.life.photo.sticker.maker.R;

public final class StickerGalleryResultListener implements EditorBaseActivity.ActivityResultCallback {
    public final StickerToolPanel panel;

    public StickerGalleryResultListener(StickerToolPanel stickerToolPanel) {
        this.panel = stickerToolPanel;
    }

    @Override // app.editor.glue.EditorBaseActivity.ActivityResultCallback
    public void onResult(int i, Intent intent) {
        int resultInfo;
        StickerToolPanel stickerToolPanel = this.panel;
        // -1 is Activity.RESULT_OK; a cancelled pick or any other code returns without a toast.
        if (i != -1) {
            return;
        }
        // Classify the picked content: 1 image, 2 video, 3 neither
        Uri data = intent.getData();
        if (data == null) {
            resultInfo = 3;
        } else if (!ImageSource.create(data).getSize().b()) {
            resultInfo = 1;
        } else {
            VideoSource.FormatInfo info = VideoSource.create(data).fetchFormatInfo();
            // A null format info, like a failed size check, classifies the content as 3.
            if (info != null && !info.getSize().b()) {
                resultInfo = 2;
            } else {
                resultInfo = 3;
            }
        }
        // Only images become stickers; a video (2) reaches the same toast as 3.
        if (resultInfo == 1) {
            ImageSource source = ImageSource.create(intent.getData());
            source.fixExifRotation();
            UUID uuid = UUID.randomUUID();
            // A fresh random UUID keeps repeated uploads of the same picture from sharing an id.
            String versionedId = "imgly_upload_" + uuid;
            ImageSticker imageSticker = new ImageSticker(versionedId, source, 1);
            imageSticker.uploaded = true;
            StateHandler stateHandler = stickerToolPanel.getStateHandler();
            // The sticker is put into both config states before the add task is posted, so the
            // panel finds it there when u runs.
            stateHandler.j(AssetConfig.class).Q(imageSticker);
            stateHandler.j(UiConfigSticker.class).Q(new StickerDescriptor(imageSticker.getVersionedId(), imageSticker.source));
            ThreadUtils.runOnMainThread(new StickerAddTask(stickerToolPanel, imageSticker));
            return;
        }
        // Toast duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(AppContext.getContext(), R.string.imgly_unknown_source_from_gallery, 1).show();
    }
}
