/*
 * Keeps a SessionHandler delegate under the SessionCallback interface.
 */
package app.core;

public final class Wrapper implements SessionCallback {

	public final SessionHandler delegate;

	public Wrapper(SessionHandler delegate) {
		this.delegate = delegate;
	}
}
