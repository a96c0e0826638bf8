/*
 * Logs each completed task at error level under the tag k, and ignores failures. The two instances
 * are interchangeable.
 */
package app.sticker.imgly;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteLogger implements OnCompleteListener, OnFailureListener {
    public static final TaskCompleteLogger INSTANCE_ALT;
    public static final TaskCompleteLogger INSTANCE;

    static {
        INSTANCE = new TaskCompleteLogger();
        INSTANCE_ALT = new TaskCompleteLogger();
    }

    @Override
    public final void onComplete(final Task task) {
        // Reading INSTANCE forces StickerGeometry to load before logging.
        final StickerGeometry instance = StickerGeometry.INSTANCE;
        Log.e("k", "onComplete: " + task);
    }

    /**
     * Does nothing. A failed task is still logged by onComplete if this instance is also
     * registered for completion.
     */
    @Override
    public final void onFailure(final Exception ex) {
    }
}
