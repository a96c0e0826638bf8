/*
 * Keeps bootstrap targets in a hash set and returns that same mutable set, not a copy, as its
 * event sources.
 */
package app.core;

import app.bootstrap.BootstrapTarget;
import java.util.HashSet;
import java.util.Set;

public final class ObserverSet implements EventSource {
	public final HashSet<BootstrapTarget> observers;

	public ObserverSet() {
		this.observers = new HashSet<BootstrapTarget>();
	}

	@Override
	public Set getSources() {
		return this.observers;
	}
}
