/*
 * Immutable pairing of an activity holder with a database. Each argument is passed to l_2.l with
 * its parameter name before it is stored.
 */
package app.core;

import app.assets.values.l_2;

public final class SessionHandlers {
    public final ActivityHolder sessionHandler;
    public final Database sessionEventHandler;

    public SessionHandlers(ActivityHolder sessionHandler, Database sessionEventHandler) {
        l_2.l(sessionHandler, "sessionHandler");
        l_2.l(sessionEventHandler, "sessionEventHandler");
        this.sessionHandler = sessionHandler;
        this.sessionEventHandler = sessionEventHandler;
    }
}
