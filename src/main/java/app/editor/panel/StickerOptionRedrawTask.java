/*
 * Queues the sticker option panel's updateQuickStates call as a ThreadUtils.f_2 task that holds
 * only the panel reference.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerOptionRedrawTask extends ThreadUtils.f_2 {

    public final StickerOptionToolPanel panel;

    public StickerOptionRedrawTask(StickerOptionToolPanel panel) {this.panel = panel;}

    @Override
    public void run() {
        panel.updateQuickStates();
    }
}
