/*
 * Wraps an EditorActivity so that a ThreadUtils task can call its O0 method later, at the point
 * where the task's run method executes.
 */
package app.editor.glue;

import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ActivityO0Task extends ThreadUtils.f_2 {
    public final EditorActivity activity;

    public ActivityO0Task(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void run() {
        this.activity.O0();
    }
}
