/*
 * Stand-in for the photo-editor SDK's main-thread task of the editor view (view.PreviewReadyTask):
 * after EditorShowState.PREVIEW_IS_READY the view redraws, so the layers' UI shows over the first
 * preview frame.
 */
package view;

import editor.view.EditorViewBase;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class PreviewReadyTask extends ThreadUtils.f_2 {
    public final EditorViewBase view;

    public PreviewReadyTask(EditorViewBase view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.postInvalidate();
    }
}
