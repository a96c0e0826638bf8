/*
 * Runnable that checks whether the sticker panel's v.y still equals the stored index. Only then
 * does it call onItemClicked and setSelectedItem on z for the item at that index; otherwise it
 * does nothing.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.StickerToolPanel;

public final class StickerIndexRefreshTask implements Runnable {
    public final StickerToolPanel panel;
    public final int index;
    public StickerIndexRefreshTask(StickerToolPanel panel, int index) {
        this.panel = panel;
        this.index = index;
    }
    @Override
    public void run() {
        if (panel.v.y == index) {
            panel.z.onItemClicked(panel.z.getItemAt(index));
            panel.z.setSelectedItem(panel.z.itemStore.getEntry(index));
        }
    }
}
