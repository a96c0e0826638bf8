/*
 * Queues the sticker option panel's updateFlipOption call as a ThreadUtils.f_2 task that holds
 * only the panel.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerOptionUpdateTask extends ThreadUtils.f_2 {

    public final StickerOptionToolPanel panel;

    public StickerOptionUpdateTask(StickerOptionToolPanel stickerOptionToolPanel) {
        panel = stickerOptionToolPanel;
    }

    @Override
    public void run() {
        panel.updateFlipOption();

    }
}
