/*
 * Declares no members; implementing it only gives a type this marker.
 */
package app.core;

public interface Tag {
}
