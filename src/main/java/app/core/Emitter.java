package app.core;

import coroutines.Continuation;
import runtime.Unit;

public interface Emitter<T> {
    /**
     * The returned Object is either the result or a marker that emission suspended.
     */
    Object emit(T value, Continuation<? super Unit> continuation);
}
