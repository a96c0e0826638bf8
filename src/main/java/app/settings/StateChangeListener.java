/*
 * Callback that receives the name of an attribute whose state changed.
 */
package app.settings;

public interface StateChangeListener {
	void onStateChangeEvent(String attributeName);
}
