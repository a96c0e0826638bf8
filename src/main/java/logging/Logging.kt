package logging

import android.util.Log
import app.sticker.filters.ErrorLogger

/*
 * The editor screen's log calls: errors go to the error log (ErrorLogger), debug and warning
 * lines to the Android log.
 */

fun logException(throwable: Throwable?) {
    ErrorLogger.logException(throwable)
}

fun logDebug(message: String) {
    Log.d("EditImage", message)
}

fun logWarning(tag: String, message: String) {
    Log.w(tag, message)
}
