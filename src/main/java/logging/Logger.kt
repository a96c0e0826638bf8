package logging

import android.util.Log
import app.sticker.filters.ErrorLogger

/** Error log lines and exceptions go to the error log (ErrorLogger); events to the Android log. */
object Logger {
    fun log(message: String?) {
        ErrorLogger.log(message)
    }

    fun logException(throwable: Throwable?) {
        ErrorLogger.logException(throwable)
    }

    fun logEvent(eventName: String, value: String?) {
        Log.i("Logger", "$eventName: $value")
    }
}
