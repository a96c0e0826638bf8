/*
 * Holds a session id, creation time and session. sessionIndex is copied from the session at
 * construction, so later changes to session.sessionIndex do not show here, and a null session
 * fails in the constructor.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SessionInfo {
    public final long createdAt;
    public Session session;
    public Integer sessionIndex;
    public final String sessionId;

    public SessionInfo(String sessionId, Session session, long createdAt) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        this.sessionId = sessionId;
        this.createdAt = createdAt;
        this.session = session;
        this.sessionIndex = session.sessionIndex;
    }
}
