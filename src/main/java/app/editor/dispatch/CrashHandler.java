/*
 * Handles uncaught exceptions by printing the stack trace and posting a RecordingRunnable of kind
 * 1 to the owning ModelLoader view, so the follow-up runs on that view's UI thread.
 */
package app.editor.dispatch;

import android.view.View;

import app.core.RecordingRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public CrashHandler(ModelLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        View view = owner;
        Intrinsics.checkNotNullParameter(view, "this$0");
        exception.printStackTrace();
        view.post(new RecordingRunnable(view, 1));
    }

    public final ModelLoader owner;
}
