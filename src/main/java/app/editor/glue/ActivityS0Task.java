/*
 * Wraps an EditorActivity so that a ThreadUtils task can call its S0 method later, at the point
 * where the task's run method executes.
 */
package app.editor.glue;

import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ActivityS0Task extends ThreadUtils.f_2 {
    public final EditorActivity activity;

    public ActivityS0Task(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void run() {
        this.activity.S0();
    }
}
