/*
 * Stand-in for the photo-editor SDK's permission helper: asks the activity for permissions and
 * tells each waiting callback, when the activity passes the answer on (dispatchResult), whether all
 * were granted.
 */
package app.util.list

import android.Manifest
import android.content.pm.PackageManager
import app.editor.glue.IntentBuilder

object PermissionRequester {
    private const val REQUEST_CODE = 0x1D

    @JvmField
    val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)

    interface Callback {
        fun onGranted()
        fun onDenied()
    }

    private val waiting = ArrayList<Callback>()

    @JvmStatic
    fun request(host: IntentBuilder.ActivityHost, permissions: Array<String>, callback: Callback) {
        synchronized(waiting) { waiting.add(callback) }
        host.requestPermissions(permissions, REQUEST_CODE)
    }

    @JvmStatic
    fun dispatchResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val callbacks = synchronized(waiting) { ArrayList(waiting).also { waiting.clear() } }
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        for (callback in callbacks) if (granted) callback.onGranted() else callback.onDenied()
    }
}
