package tracking

import analytics.trackEvent
import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope

/**
 * Reports screen views (VIEW_SHARE, VIEW_SHARE_SINGLE) as analytics events, on the application
 * scope so that a report outlives the screen that sends it.
 */
object ViewTracker {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface TrackerEntryPoint {
        fun scope(): CoroutineScope
    }

    /** The coroutine body that sends one screen-view event. */
    class TrackEvent(private val context: Context, private val eventName: String) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            trackEvent(context, eventName)
        }
    }
}
