/*
 * JobNode that passes a cancellation cause to a handler function; invoke unwraps the cause and
 * returns Unit.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class InvokeOnCancel extends JobNode {
    public final Function1<Throwable, Unit> handler;

    @SuppressWarnings("unchecked")
    public InvokeOnCancel(Job job, Function1<? super Throwable, Unit> handler) {
        super(job);
        // The cast narrows the wildcard handler type so onCancel can call it directly with a
        // Throwable.
        this.handler = (Function1<Throwable, Unit>) handler;
    }

    @Override
    public void onCancel(Throwable cause) {
        this.handler.invoke(cause);
    }

    @Override
    public Object invoke(Object cause) {
        // A non-null argument that is not a Throwable fails here with ClassCastException.
        onCancel((Throwable) cause);
        return Unit.INSTANCE;
    }
}
