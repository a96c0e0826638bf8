/*
 * Stand-in for the photo-editor SDK's main-thread task of the editor view
 * (view.StageOverlapTask): after EditorShowState.STAGE_OVERLAP (a panel now covers a different part
 * of the stage) the view renders a new frame.
 */
package view;

import editor.view.EditorViewBase;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class StageOverlapTask extends ThreadUtils.f_2 {
    public final EditorViewBase view;

    public StageOverlapTask(EditorViewBase view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.render(false);
    }
}
