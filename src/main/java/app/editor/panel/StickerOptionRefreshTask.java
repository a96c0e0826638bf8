/*
 * Queues two sticker option panel calls as one ThreadUtils.f_2 task: refresh first, then
 * updateOptionValues.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerOptionRefreshTask extends ThreadUtils.f_2 {
    public final StickerOptionToolPanel panel;

    public StickerOptionRefreshTask(StickerOptionToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.refresh();
        // Runs after refresh, so the option values are taken from the refreshed panel.
        panel.updateOptionValues();
    }
}
