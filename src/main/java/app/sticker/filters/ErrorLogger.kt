package app.sticker.filters

import android.util.Log

/**
 * Logs exceptions and messages for the error report, ignoring any failure while doing so.
 * The crash-report service is not part of this build: entries go to the Android log.
 */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    /**
     * A null throwable is ignored. Any Exception raised while reporting is swallowed, so reporting
     * does not throw Exceptions to the caller.
     */
    @JvmStatic
    fun logException(tr: Throwable?) {
        try {
            if (tr != null) {
                Log.e(TAG, "non-fatal", tr)
            }
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun logError(tr: Throwable?) = logException(tr)

    @JvmStatic
    fun log(tr: Throwable?) = logException(tr)

    /**
     * The message is sent first, and then a new Exception named after the class is reported as well.
     */
    @JvmStatic
    fun log(className: String, message: String) {
        try {
            Log.i(TAG, "I/$className: $message")
            logException(Exception(className))
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun log(message: String?) {
        try {
            if (message != null) {
                Log.i(TAG, message)
            }
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun logMessage(message: String?) = log(message)
}
