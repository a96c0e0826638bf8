/*
 * View source that exposes the session handler's sessions as a read-only set. The set wraps an
 * observable list that is also given a ReferenceCleaner bound to this source.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.property.PropertyBuilder;
import app.sets.ReadOnlySet;
import app.sets.SetView;
import attributes.ObservableList;
import java.util.Set;

public final class SessionEventSource implements ViewSource {
    public final Settings2 metricsHandler;
    public final ReadOnlySet events;

    public SessionEventSource(Limiter identificationHandler, SessionHandler sessionHandler, Settings2 metricsHandler) {
        Intrinsics.checkNotNullParameter(identificationHandler, "identificationHandler");
        Intrinsics.checkNotNullParameter(sessionHandler, "sessionHandler");
        Intrinsics.checkNotNullParameter(metricsHandler, "metricsHandler");
        this.metricsHandler = metricsHandler;
        PropertyBuilder value = (PropertyBuilder) identificationHandler.lazyProperty.getValue();
        // The wrapper chain is built once here and shared by every later getViews call.
        this.events = new ReadOnlySet(new SetView(new ObservableList(sessionHandler.sessions, new ReferenceCleaner(this))));
    }

    @Override
    public final Set getViews() {
        // Returns the same wrapper on every call.
        return this.events;
    }
}
