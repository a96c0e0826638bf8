/*
 * Supplies a Logger with no dependencies for ServiceLocator.LOGGER, which the Sampler and
 * SyncEngine builders read directly.
 */
package app.core;

import app.logging.Logger;

public final class LoggerProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final LoggerProvider INSTANCE = new LoggerProvider();

    public LoggerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Logger();
    }
}
