/*
 * Declares one method that returns a string label.
 */
package app.core;

public interface Labeled {
   String label();
}
