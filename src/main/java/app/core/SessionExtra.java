package app.core;

/**
 * Interface without members; implementing it adds no behaviour.
 */
public interface SessionExtra {
}
