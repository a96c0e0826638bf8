/*
 * Contract for something whose count can be read and reset.
 */
package app.core;

public interface Countable {

	public void reset();

	public int count();
}
