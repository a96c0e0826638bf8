/*
 * Runnable that re-clicks and reselects the sticker entry at the panel's current v.y, but only
 * when that index lies inside the stored range from start to end.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.StickerToolPanel;

public final class StickerRangeRefreshTask implements Runnable {
    public final int end;
    public final StickerToolPanel panel;
    public final int start;

    public StickerRangeRefreshTask(StickerToolPanel stickerToolPanel, int i, int i2) {
        this.panel = stickerToolPanel;
        this.start = i;
        this.end = i2;
    }

    @Override
    public void run() {
        int i = this.panel.v.y;
        // The range is half-open: with start 2 and end 5, indices 2, 3 and 4 go on, while 5 or 1
        // returns at once.
        if (i < this.start || i >= this.end) {
            return;
        }
        StickerToolPanel stickerToolPanel = this.panel;
        stickerToolPanel.z.onItemClicked(stickerToolPanel.z.getItemAt(i));
        StickerToolPanel stickerToolPanel2 = this.panel;
        stickerToolPanel2.z.setSelectedItem(stickerToolPanel2.z.itemStore.getEntry(stickerToolPanel2.v.y));
    }
}
