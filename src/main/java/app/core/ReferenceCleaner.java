/*
 * Change listener that records an ELEMENT_CHANGED metric on its owner's metricsHandler each time a
 * WeakReference element changes.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import attributes.ObservableList;
import java.lang.ref.WeakReference;

public final class ReferenceCleaner extends ObservableList.ChangeListener {
    public final SessionEventSource owner;

    public ReferenceCleaner(SessionEventSource owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object element) {
        // The cast runs first, so an element that is not a WeakReference throws before the null
        // check and before anything is recorded.
        Intrinsics.checkNotNullParameter((WeakReference) element, "element");
        this.owner.metricsHandler.record(MetricEvent.Type.ELEMENT_CHANGED);
    }
}
