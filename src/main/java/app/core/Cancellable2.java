/*
 * Declares a single no-argument, no-result operation, cancel().
 */
package app.core;

public interface Cancellable2 {

    void cancel();
}
