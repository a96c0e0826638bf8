/*
 * Generic builder whose withTimeout returns its own subtype H, so calls chain before build.
 */
package app.core;

public interface ChainableBuilder<T, H extends ChainableBuilder<T, H>> {
    H withTimeout(long timeout);

    T build();
}
