/*
 * Wraps an EditorActivity so that a ThreadUtils task can call its R0 method later, at the point
 * where the task's run method executes.
 */
package app.editor.glue;

import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ActivityR0Task extends ThreadUtils.f_2 {
    public final EditorActivity activity;

    public ActivityR0Task(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void run() {
        this.activity.R0();
    }
}
