/*
 * Session state that passes null to its superclass and keeps the storage handler it is given.
 */
package app.core;

public final class SessionHolder extends SessionState {

    public final SessionStorageHandler sessionStorage;

    public SessionHolder(SessionStorageHandler sessionStorageHandler) {
        super(null);
        this.sessionStorage = sessionStorageHandler;
    }

}
