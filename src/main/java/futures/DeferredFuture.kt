/*
 * Exposes a coroutine Job as a future. A DeferredCompletion is attached when the future is built,
 * so the job's end reaches the resolver. Waits, cancellation and status checks are all delegated
 * to that resolver.
 */
package futures

import kotlinx.coroutines.Job
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class DeferredFuture<R>(val job: Job) : y8.a_2<R> {

    val resolver: h2.c_2<R> = h2.c_2()

    init {
        // Registering in init attaches the handler before the future can be used; if the job has
        // already finished, invokeOnCompletion runs the handler immediately.
        this.job.invokeOnCompletion(DeferredCompletion(this as DeferredFuture<Any?>))
    }

    override fun isCancelled(): Boolean {
        return resolver.t is h2.a_2.b_2
    }

    override fun cancel(
        z: Boolean,
    ): Boolean {
        return resolver.cancel(z)
    }

    override fun get(): R {
        return resolver.get()
    }

    override fun get(
        j: Long,
        timeUnit: TimeUnit?,
    ): R {
        return resolver.get(j, timeUnit)
    }

    override fun isDone(): Boolean {
        return resolver.isDone
    }

    override fun j(
        runnable: Runnable,
        executor: Executor,
    ) {
        resolver.j(runnable, executor)
    }
}
