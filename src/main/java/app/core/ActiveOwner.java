/*
 * Wraps a StateToken as a SessionStatus that always reports itself disabled and returns that token
 * as its limits.
 */
package app.core;

public final class ActiveOwner implements SessionStatus {
	public final StateToken owner;

	public String toString() {
		return DebugFlags.ENABLED?this.owner.describe( "New" ):super.toString();
	}

	public ActiveOwner(StateToken owner) {
		this.owner = owner;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public StateToken getLimits() {
		return this.owner;
	}
}
