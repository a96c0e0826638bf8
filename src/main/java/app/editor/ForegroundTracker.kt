package app.editor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.l0_2
import events.EventReporter
import kotlinx.coroutines.launch
import qd.j0_2

class ForegroundTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities started but not yet stopped. The app counts as foreground while this is
     * above zero.
     */
    var startedCount = 0

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the step up from zero reports, so switching between activities sends no event.
        if (startedCount == 0) {
            Log.e("EVENT", "FOREGROUND")
            val appContext = activity.applicationContext
            l0_2.i(appContext, EventReporter.ScopeProvider::class.java).scope().launch(j0_2.b) {
                EventReporter.report(activity, "APP_FOREGROUND")
            }
        }
        startedCount += 1
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Decrement first so that the last stop reaches zero and reports background.
        startedCount -= 1
        if (startedCount == 0) {
            Log.e("EVENT", "BACKGROUND")
            val appContext = activity.applicationContext
            // The report runs later in a coroutine and keeps a reference to the stopped activity.
            l0_2.i(appContext, EventReporter.ScopeProvider::class.java).scope().launch(j0_2.b) {
                EventReporter.report(activity, "APP_BACKGROUND")
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
