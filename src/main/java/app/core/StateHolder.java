/*
 * Read-only access to a state of the implementer's chosen type.
 */
package app.core;

public interface StateHolder<StateType> {
	StateType getState();
}
