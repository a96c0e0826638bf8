/*
 * Failure state for a cancelled continuation; when no cause is given, it builds a
 * CancellationException whose message names the continuation.
 */
package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancelledContinuation extends FailureState {
    /**
     * Atomic updater bound by name to the int field d below.
     */
    public static final AtomicIntegerFieldUpdater STATE_UPDATER2 = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class, "d");
    // Updated through STATE_UPDATER2, which finds it by name.
    public volatile int d = 0;

    public CancelledContinuation(zc.d_2<?> continuation, Throwable cause, boolean handled) {
        super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, handled);
    }
}
