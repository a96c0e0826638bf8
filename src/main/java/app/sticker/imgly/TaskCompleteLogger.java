package app.sticker.imgly;

import android.util.Log;

import listeners.FailureListener;
import tasks.CompletionListener;
import tasks.PendingTask;

/**
 * Holds two separate stateless instances. Either one can serve as a completion listener and as a
 * failure listener.
 */
public final class TaskCompleteLogger implements CompletionListener, FailureListener {
    public static final TaskCompleteLogger INSTANCE_ALT;
    public static final TaskCompleteLogger INSTANCE;

    static {
        INSTANCE = new TaskCompleteLogger();
        INSTANCE_ALT = new TaskCompleteLogger();
    }

    @Override
    public final void onComplete(final PendingTask task) {
        // Reading INSTANCE forces DataSourceArrayList to load before logging.
        final DataSourceArrayList instance = DataSourceArrayList.INSTANCE;
        Log.e("k", "onComplete: " + task);
    }

    @Override
    public final void onFailure(final Exception ex) {
    }
}
