/*
 * Abstract coroutine dispatcher that is also Closeable; its static initializer fetches
 * CoroutineDispatcher.Key and ContentCastFunction.INSTANCE and null-checks them, keeping neither.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;

public abstract class CloseableKeyed extends CoroutineDispatcher implements Closeable {
    static {
        CoroutineDispatcher.Key key = CoroutineDispatcher.Key;
        ContentCastFunction contentCastFunction = ContentCastFunction.INSTANCE;
        Intrinsics.checkNotNullParameter(key, "baseKey");
        Intrinsics.checkNotNullParameter(contentCastFunction, "safeCast");
    }
}
