/*
 * Session status holding only an enabled flag. Its limits are always null, and its text form
 * labels the flag Active or New.
 */
package app.core;

import android.support.v4.media.e;
import gallery.TextJoiner;

public final class EmptyState implements SessionStatus {

    public final boolean active;

    @Override
    public boolean isEnabled() {
        return active;
    }

    @Override
    public StateToken getLimits() {
        // Null here stands for "no limits", so callers must handle it.
        return null;
    }

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        return TextJoiner.join(e.b("Empty{"), active ? "Active" : "New", '}');
    }
}
