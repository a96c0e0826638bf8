/*
 * Single-argument function that casts its argument to a logger entry and returns it as a
 * CloseableKeyed when it is one, or null otherwise.
 */
package app.core;

import app.util.reflect.FunctionBase;
import kotlin.jvm.functions.Function1;
import logging.Logger;

public final class ContentCastFunction extends FunctionBase implements Function1 {

    public static final ContentCastFunction INSTANCE = new ContentCastFunction();

    public ContentCastFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object entry) {
        // An argument that is not a Logger.Entry fails this cast with ClassCastException instead
        // of yielding null.
        Logger.Entry loggerEntry = (Logger.Entry) entry;
        CloseableKeyed closeable = null;
        if (loggerEntry instanceof CloseableKeyed) {
            closeable = (CloseableKeyed) loggerEntry;
        }
        return closeable;
    }
}
