package base

import analytics.AnalyticsEntryPoint
import analytics.trackEvent
import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Analytics events of the screens: sent at once, in a given scope, or in the application's scope.
 */
object AnalyticsLogger {

    /** Without a scope the event is sent on the caller's thread. */
    fun trackEvent(context: Context, eventName: String, scope: CoroutineScope?) {
        if (scope == null) {
            trackEvent(context, eventName)
        } else {
            scope.launch(Dispatchers.IO) { trackEvent(context, eventName) }
        }
    }

    /** An event with parameters, which the log shows beside its name. */
    fun trackEventWithParams(context: Context, eventName: String, params: Array<Pair<String, String?>>, scope: CoroutineScope?) =
        trackEvent(context, eventName + params.joinToString(prefix = " ") { "${it.first}=${it.second}" }, scope)

    /** Sent in the application's scope, so it outlives the screen. */
    fun trackEventInBackground(context: Context, eventName: String) {
        val scope = EntryPointAccessors.fromApplication(context, AnalyticsEntryPoint.Provider::class.java)
            .applicationScope()
        trackEvent(context, eventName, scope)
    }
}
