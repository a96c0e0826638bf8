/*
 * Closed set of recording events. Session start and session end are shared singletons that compare
 * by identity. SpaceWasFreed carries a session id and uses value equality on it.
 */
package app.core;

import java.util.Objects;

public abstract class RecordingEvent {

    public final static class SessionEnded extends RecordingEvent {
        public static final SessionEnded INSTANCE = new SessionEnded();
    }

    public final static class SpaceWasFreed extends RecordingEvent {
        public final String sessionId;

        public SpaceWasFreed(String s) {
            sessionId = s;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SpaceWasFreed)) {
                return false;
            }
            // Two events are equal exactly when their session ids are equal, null included.
            if (!Objects.equals(this.sessionId, ((SpaceWasFreed) obj).sessionId)) {
                return false;
            }

            return true;
        }

        public int hashCode() {
            // Equal instances hold equal sessionId strings, so they hash alike; a null id throws
            // here.
            return this.sessionId.hashCode();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Gives text such as SpaceWasFreed(sessionId=abc).
            sb.append("SpaceWasFreed(sessionId=");
            sb.append(sessionId);
            sb.append(')');
            return sb.toString();
        }
    }

    public final static class SessionStarted extends RecordingEvent {
        public static final SessionStarted INSTANCE = new SessionStarted();
    }
}
