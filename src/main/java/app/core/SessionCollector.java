/*
 * Flow collector that pipes each incoming emitter into a receiver created by the provider.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class SessionCollector implements FlowCollector {
    public final ReceiverProvider receiverProvider;

    public SessionCollector(ReceiverProvider receiverProvider) {
        this.receiverProvider = receiverProvider;
    }

    @Override
    public final Object emit(Emitter emitter, Continuation continuation) {
        // A new receiver is created on each emit call, so separate emissions never share one.
        Object result = ChannelUtils.pipe(emitter, receiverProvider.createReceiver(), true, continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Net effect: COROUTINE_SUSPENDED is returned if the pipe suspended, otherwise Unit; the
        // pipe's own result value is discarded.
        if (result != coroutineSingletons) {
            result = Unit.INSTANCE;
        }
        if (result == coroutineSingletons) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
