package analytics

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Analytics events with parameters, logged from a coroutine (the screens launch a LogEventTask on
 * the IO dispatcher). The analytics service is not part of this build: trackEvent logs the event.
 */
object EventLogger {

    /** The body of the coroutine that logs one event with its parameters. */
    class LogEventTask(
        private val params: Array<Pair<*, *>>,
        private val context: Context,
        private val eventName: String,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : Function2<CoroutineScope, Continuation<*>, Any?> {
        override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
            val details = params.joinToString(", ") { "${it.first}=${it.second}" }
            trackEvent(context, if (details.isEmpty()) eventName else "$eventName ($details)")
            return Unit
        }
    }
}
