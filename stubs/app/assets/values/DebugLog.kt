/*
 * Stand-in for the photo-editor SDK's debug logger: a message under a tag, to the Android log.
 */
package app.assets.values

import android.util.Log

object DebugLog {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
