/*
 * Empty interface; implementing it requires no methods of any kind.
 */
package app.core;

public interface SessionCallback {
}
