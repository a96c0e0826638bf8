/*
 * Wraps a crop overlay tool so that running the task calls its refresh. KindDispatcher case 1
 * queues one whenever TransformSettings.ASPECT is present.
 */
package sticker;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class CropRunnable extends ThreadUtils.f_2 {
    public final CropOverlayTool target;

    public CropRunnable(CropOverlayTool cropOverlayTool) {
        this.target = cropOverlayTool;
    }

    @Override
    public final void run() {
        this.target.refresh();
    }
}
