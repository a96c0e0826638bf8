/*
 * Stand-in for the photo-editor SDK's main-thread task of the crop overlay
 * (sticker.CropRotationRunnable): after TransformSettings.ROTATION the crop overlay redraws its UI
 * (the crop rect turned with the image).
 */
package sticker;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class CropRotationRunnable extends ThreadUtils.f_2 {
    public final CropOverlayTool target;

    public CropRotationRunnable(CropOverlayTool cropOverlayTool) {
        this.target = cropOverlayTool;
    }

    @Override
    public final void run() {
        this.target.postInvalidateUi();
    }
}
