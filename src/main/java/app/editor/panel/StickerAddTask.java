/*
 * Task that hands its stored image sticker to the sticker tool panel's u method when run;
 * StickerGalleryResultListener posts it to the main thread after registering the sticker.
 */
package app.editor.panel;

import app.assets.items.ImageSticker;
import ly.img.android.pesdk.ui.panels.StickerToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerAddTask extends ThreadUtils.f_2 {
    public final ImageSticker asset;
    public final StickerToolPanel panel;

    public StickerAddTask(StickerToolPanel stickerToolPanel, ImageSticker sticker) {
        this.panel = stickerToolPanel;
        this.asset = sticker;
    }

    @Override
    public void run() {
        this.panel.u(this.asset);
    }
}
