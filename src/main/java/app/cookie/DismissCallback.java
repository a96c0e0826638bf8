package app.cookie;

/**
 * Runs when a cookie has gone, e.g. to show the next one (DismissChain).
 */
public interface DismissCallback {
}
