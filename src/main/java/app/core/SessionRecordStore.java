/*
 * Abstract store for session records: subclasses provide the active check, reset and the event and
 * level setters, and all of them share the non-null id Cache given at construction.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class SessionRecordStore {
    public final Cache sessionRecordIdStorage;

    public SessionRecordStore(Cache sessionRecordIdStorage) {
        Intrinsics.checkNotNullParameter(sessionRecordIdStorage, "sessionRecordIdStorage");
        this.sessionRecordIdStorage = sessionRecordIdStorage;
    }

    public abstract boolean isActive();

    public abstract void reset();

    public abstract void setEvent(Event event);

    public abstract void setLevel(int level);
}
