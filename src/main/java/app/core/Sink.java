/*
 * Extends Job and adds no members of its own.
 */
package app.core;

public interface Sink extends Job {
}
