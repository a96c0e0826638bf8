/*
 * Wraps one analytics event as a suspend function of a coroutine scope, so it can be launched
 * directly as a coroutine body. The scope argument is not used.
 */
package r3

import analytics.trackEvent
import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that sends one process-lifecycle event (APPLICATION_ON_START …).
 */
class LifecycleEventLogger(
    private val context: Context,
    private val eventName: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        trackEvent(context, eventName)
    }
}
