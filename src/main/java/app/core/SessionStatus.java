/*
 * Labeled status whose getRecord returns the SessionRecord it describes.
 */
package app.core;

public interface SessionStatus extends Labeled {
    SessionRecord getRecord();
}
