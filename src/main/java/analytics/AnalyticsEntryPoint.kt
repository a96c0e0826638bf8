package analytics

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope

/**
 * What code outside the injected classes needs to send analytics events.
 */
interface AnalyticsEntryPoint {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Provider {
        /** The application-wide scope, so an event outlives the screen that sends it. */
        fun applicationScope(): CoroutineScope
    }
}
