/*
 * Cancellation handler that runs its callback at most once, whether it is reached through invoke
 * or through onCompletion.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.Unit;

public final class OnceCancelHandler extends CancelHandler {
    public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class, "A");
    public final Function1<Throwable, Unit> onCancellation;
    // 0 until the callback has run, then 1; invokedUpdater finds this field by its name.
    public volatile int A;

    public OnceCancelHandler(Job job, Function1<? super Throwable, Unit> onCancellation) {
        super(job);
        this.onCancellation = (Function1<Throwable, Unit>) onCancellation;
        A = 0;
    }

    @Override
    public Object invoke(Object obj) {
        onCompletion((Throwable)obj);
        return Unit.INSTANCE;
    }

    
	/*
     * Runs the callback at most once.
     */
    @Override
    public void onCompletion(Throwable th) {
        // compareAndSet from 0 to 1 succeeds only for the first caller, even across threads, so
        // later calls with any cause are ignored and the callback never runs twice.
        if (invokedUpdater.compareAndSet(OnceCancelHandler.this, 0, 1)) {
            onCancellation.invoke(th);
        }
    }
}
