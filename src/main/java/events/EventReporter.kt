/*
 * Sends an app-level event to analytics with the application context. A Hilt entry point exposes
 * the singleton component's coroutine scope.
 */
package events

import analytics.trackEvent
import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope

/**
 * Reports app-level events (foreground, background) as analytics events.
 */
object EventReporter {

    fun report(context: Context, eventName: String) {
        trackEvent(context.applicationContext, eventName)
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ScopeProvider {
        fun scope(): CoroutineScope
    }
}
