/*
 * Receives values one at a time through a suspending emit that takes the caller's continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface Emitter<T> {
    Object emit(T value, Continuation<? super Unit> continuation);
}
