/*
 * collect is a Kotlin suspend function in compiled form that delivers values of type T to an
 * Emitter.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ValueStream<T> {
    Object collect(Emitter<? super T> emitter, Continuation<? super Unit> continuation);
}
