/*
 * Launches another activity for a result as a ThreadUtils task, storing the callback under a new
 * request code so that EditorBaseActivity.onActivityResult can find and queue it.
 */
package app.editor.glue;

import android.content.Intent;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class StartActivityForResultTask extends ThreadUtils.f_2 {
    public final EditorBaseActivity owner;
    public final EditorBaseActivity.ActivityResultCallback callback;
    public final Intent intent;

    public StartActivityForResultTask(EditorBaseActivity editorBaseActivity, EditorBaseActivity.ActivityResultCallback activityResultCallback, Intent intent2) {
        this.owner = editorBaseActivity;
        this.callback = activityResultCallback;
        this.intent = intent2;
    }

    @Override
    public final void run() {
        // The counter is read and then incremented, so launches from one activity use 0, 1, 2 and
        // so on. The callback is stored before the launch, so a result that comes back quickly
        // still finds it.
        int requestCode = this.owner.requestCodeCounter;
        this.owner.requestCodeCounter++;
        this.owner.pendingResults.put(requestCode, this.callback);
        this.owner.startActivityForResult(this.intent, requestCode);
    }
}
