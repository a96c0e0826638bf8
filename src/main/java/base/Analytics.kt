package base

import android.content.Context
import android.util.Log

/**
 * The editor screen's analytics events with their parameters. The analytics service is not part
 * of this build: each event goes to the Android log.
 */
object Analytics {
    fun logEvent(context: Context, eventName: String, vararg params: Pair<String, String?>) {
        Log.i("Analytics", "${context.packageName}: $eventName ${params.joinToString { "${it.first}=${it.second}" }}")
    }
}
