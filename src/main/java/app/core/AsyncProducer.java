/*
 * Producer whose receive suspends through a Continuation to yield an Outcome, and which a caller
 * can cancel.
 */
package app.core;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;

public interface AsyncProducer<E> {
    Object receive(Continuation<? super Outcome<? extends E>> continuation);

    void cancel(CancellationException cancellationException);
}
