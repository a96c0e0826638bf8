/*
 * Task that, when run through ThreadUtils, calls toggleInverted on the stored sticker option tool
 * panel; each run makes exactly one call.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerOptionRefreshTask2 extends ThreadUtils.f_2 {
    public final StickerOptionToolPanel panel;

    public StickerOptionRefreshTask2(StickerOptionToolPanel stickerOptionToolPanel) {
        this.panel = stickerOptionToolPanel;
    }

    @Override
    public void run() {
        this.panel.toggleInverted();
    }
}
