/*
 * Supplies a CoroutineContext through getRecord(). InternalLogHandler returns its dispatcher's
 * context.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

public interface LoggerProvider {
    CoroutineContext getRecord();
}
