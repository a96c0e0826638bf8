/*
 * Stand-in for the photo-editor SDK's main-thread task of the editor view
 * (view.OverlayInvalidateTask): after EditorShowState.UI_OVERLAY_INVALID the view redraws, so the
 * layers' UI overlays are drawn again.
 */
package view;

import editor.view.EditorViewBase;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class OverlayInvalidateTask extends ThreadUtils.f_2 {
    public final EditorViewBase view;

    public OverlayInvalidateTask(EditorViewBase view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.postInvalidate();
    }
}
