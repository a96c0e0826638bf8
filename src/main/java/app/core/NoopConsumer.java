/*
 * Flow emitter that discards every value and returns Unit at once without suspending; one shared
 * object is exposed as instance.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class NoopConsumer implements Emitter {
    public static final NoopConsumer instance = new NoopConsumer();

    @Override
    public final Object emit(Object t, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
