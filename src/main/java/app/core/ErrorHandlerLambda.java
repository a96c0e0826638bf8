/*
 * Wraps a callback, a state value and a CoroutineContext as a one-argument function. Invoking it
 * passes the callback and state to StickerUtils.invokeUndeliveredHandler and routes any non-null
 * result to CoroutineHelper.handleCoroutineException with the captured context.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import app.sticker.render.StickerUtils;
import app.util.reflect.FunctionBase;
import app.view.util.CoroutineHelper;
import kotlin.jvm.functions.Function1;

public final class ErrorHandlerLambda
extends FunctionBase
implements Function1 {
    public final Function1 onResult;
    public final Object state;
    public final CoroutineContext coroutineContext;

    public ErrorHandlerLambda(Function1 onResult, Object state, CoroutineContext context) {
        super(1);
        this.onResult = onResult;
        this.state = state;
        this.coroutineContext = context;
    }

    @Override
    public final Object invoke(Object throwable) {
        Throwable cause = (Throwable)throwable;
        Function1 function1 = this.onResult;
        Object currentState = this.state;
        CoroutineContext context = this.coroutineContext;
        // null is passed as the helper's third argument, and the method returns Unit whether or
        // not a result was reported.
        com.cyvazo.qe_2 undelivered = StickerUtils.invokeUndeliveredHandler(function1, currentState, null);
        if (undelivered != null) {
            CoroutineHelper.handleCoroutineException(context, undelivered);
        }
        return Unit.INSTANCE;
    }
}
