/*
 * Abstract completion callback and one-argument function whose subclasses supply error handling
 * through handleError.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public abstract class ErrorHandler2 implements CompletionCallback, Function1 {

    public abstract void handleError(Throwable error);
}
