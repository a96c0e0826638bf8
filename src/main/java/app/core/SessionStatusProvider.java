/*
 * Contract reporting whether something is enabled and what its limits token is.
 */
package app.core;

public interface SessionStatusProvider {
    StateToken getLimits();

    boolean isEnabled();
}
