/*
 * Stand-in for the photo-editor SDK's IntentBuilder: builds the intent that starts an editor
 * activity and starts it for a result; ActivityHost is the activity it starts from.
 */
package app.editor.glue

import android.app.Activity
import android.content.Intent

open class IntentBuilder(val activity: Activity, target: Class<out Activity?>?) {

    @JvmField
    val intent: Intent = if (target != null) Intent(activity, target) else Intent()

    fun build(): Intent = intent

    /** Starts the editor activity; its result comes back to the activity with the request code. */
    fun startActivityForResult(from: Activity, requestCode: Int) {
        from.startActivityForResult(intent, requestCode)
    }

    /** The activity that starts editor intents and asks for permissions. */
    class ActivityHost(val activity: Activity) {
        fun startActivityForResult(intent: Intent, requestCode: Int) {
            activity.startActivityForResult(intent, requestCode)
        }

        fun requestPermissions(permissions: Array<String>, requestCode: Int) {
            activity.requestPermissions(permissions, requestCode)
        }
    }
}
