/*
 * Wraps an EditorActivity so that a ThreadUtils task can call its finish method when the task's
 * run method executes.
 */
package app.editor.glue;

import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class FinishActivityTask extends ThreadUtils.f_2 {
    public final EditorActivity activity;

    public FinishActivityTask(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
