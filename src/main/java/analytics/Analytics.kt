package analytics

import android.content.Context
import android.util.Log

/**
 * Sends one analytics event. The analytics service is not part of this build: the event goes to
 * the Android log.
 */
fun trackEvent(context: Context, eventName: String) {
    Log.i("Analytics", "${context.packageName}: $eventName")
}
