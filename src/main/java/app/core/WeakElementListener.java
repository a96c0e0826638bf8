/*
 * Runs a Task held by a WeakReference when the observed list reports a change, but only if the
 * task is still reachable and findByUrl returns non-null for the settings' URL builder; otherwise
 * it does nothing. The task runs on the thread that delivers the change.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.bootstrap.Task;
import attributes.ObservableList;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakElementListener extends ObservableList.ChangeListener {
    public final SessionHandler handler;

    @Override
    public final void onChanged(Object o) {
        Reference reference = (WeakReference) o;
        Intrinsics.checkNotNullParameter(reference, "element");
        Task task = (Task) reference.get();
        if (task == null) {
            return;
        }
        SessionHandler sessionHandler = this.handler;
        if (sessionHandler.findByUrl(sessionHandler.settings.holder.urlBuilder) == null) {
            return;
        }
        task.run();
    }

    public WeakElementListener(SessionHandler sessionHandler) {
        this.handler = sessionHandler;
    }
}
