/*
 * Logger provider whose getLogger returns the shared LoggerImpl singleton on every call.
 */
package app.core;

import logging.Logger;
import logging.LoggerImpl;

public final class EmptyStateProvider implements LoggerProvider {
    public static final EmptyStateProvider INSTANCE = new EmptyStateProvider();

    @Override
    public final Logger getLogger() {
        return LoggerImpl.INSTANCE;
    }
}
