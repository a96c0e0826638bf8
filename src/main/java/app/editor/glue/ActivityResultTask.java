/*
 * Carries one activity result, made up of a result code and an Intent, to its registered callback
 * as a ThreadUtils task. The callback runs when the task runs, not inside onActivityResult.
 */
package app.editor.glue;

import android.content.Intent;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class ActivityResultTask extends ThreadUtils.h_2 {
    public final EditorBaseActivity.ActivityResultCallback callback;
    public final int resultCode;
    public final Intent intent;

    public ActivityResultTask(EditorBaseActivity.ActivityResultCallback activityResultCallback, int i, Intent intent2) {
        // The label onActivityResult goes to the ThreadUtils base constructor before the fields
        // are set.
        super("onActivityResult");
        this.callback = activityResultCallback;
        this.resultCode = i;
        this.intent = intent2;
    }

    @Override
    public final void run() {
        this.callback.onResult(this.resultCode, this.intent);
    }
}
