/*
 * Checks that the foreground tracker reports FOREGROUND once, when the first of two activities
 * starts, and BACKGROUND once, only when the last started activity stops. The events are read back
 * from Robolectric's captured log under the EVENT tag. The test application acts as its own Hilt
 * component and hands out an unconfined coroutine scope.
 */
package app.editor

import android.app.Activity
import android.app.Application
import dagger.hilt.internal.GeneratedComponent
import events.EventReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** An application whose component is itself and only gives the event scope. */
class EventScopeApplication : Application(), GeneratedComponent, EventReporter.ScopeProvider {
    /**
     * Unconfined starts each launched coroutine on the caller's thread without a dispatch, so no
     * looper has to be idled before the log can be read.
     */
    override fun scope(): CoroutineScope = CoroutineScope(Dispatchers.Unconfined)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = EventScopeApplication::class)
class ForegroundTrackerTest {
    /**
     * Gives only the message texts, in the order logged; the log is kept for the whole test, so
     * the second assertion sees both events.
     */
    private fun events() = ShadowLog.getLogsForTag("EVENT").map { it.msg }

    @Test
    fun onlyTheFirstStartAndTheLastStopAreReported() {
        val tracker = ForegroundTracker()
        val first = Robolectric.buildActivity(Activity::class.java).get()
        val second = Robolectric.buildActivity(Activity::class.java).get()

        tracker.onActivityStarted(first)
        tracker.onActivityStarted(second)
        // One activity is still started here, so stopping the first must not report BACKGROUND
        // yet.
        tracker.onActivityStopped(first)
        assertEquals(listOf("FOREGROUND"), events())

        tracker.onActivityStopped(second)
        assertEquals(listOf("FOREGROUND", "BACKGROUND"), events())
    }
}
