/*
 * Copies a finished job's outcome into a DeferredFuture's resolver: a cancellation cancels the
 * resolver, and any other error is handed to resolver.l.
 */
package futures

import java.util.concurrent.CancellationException

class DeferredCompletion(val future: DeferredFuture<Any?>) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        if (e == null) {
            require(future.resolver.isDone)
        } else if (e is CancellationException) {
            future.resolver.cancel(true)
        } else {
            val cause: Throwable? = e.cause
            // The cause is passed when present; otherwise the error itself is passed.
            future.resolver.l(if (cause != null) cause else e)
        }
    }
}
