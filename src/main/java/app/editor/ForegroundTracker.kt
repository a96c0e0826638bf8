/*
 * Counts started activities to find when the app enters or leaves the foreground. It reports
 * APP_FOREGROUND when the count goes from zero to one, and APP_BACKGROUND when it returns to zero.
 * Each report runs on Dispatchers.IO in a coroutine scope obtained through a Hilt entry point.
 */
package app.editor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import dagger.hilt.android.EntryPointAccessors
import events.EventReporter
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ForegroundTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onActivityStarted and onActivityStopped.
     */
    var startedCount = 0

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the zero-to-one step reports. Android starts the next activity before stopping the
        // previous one, so switching between activities sends nothing.
        if (startedCount == 0) {
            Log.e("EVENT", "FOREGROUND")
            val appContext = activity.applicationContext
            EntryPointAccessors.fromApplication(appContext, EventReporter.ScopeProvider::class.java).scope().launch(Dispatchers.IO) {
                EventReporter.report(activity, "APP_FOREGROUND")
            }
        }
        startedCount += 1
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Decrementing before the check means the last stop brings the count to zero.
        startedCount -= 1
        if (startedCount == 0) {
            Log.e("EVENT", "BACKGROUND")
            val appContext = activity.applicationContext
            EntryPointAccessors.fromApplication(appContext, EventReporter.ScopeProvider::class.java).scope().launch(Dispatchers.IO) {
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
