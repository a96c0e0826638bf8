/*
 * Empty marker interface with no members; implementing types gain only this tag.
 */
package app.core;

public interface EventTag {
}
