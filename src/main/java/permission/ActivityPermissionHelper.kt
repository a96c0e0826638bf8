/*
 * A permission helper bound to a plain Activity. It requests permissions and checks for a
 * rationale through ActivityCompat. It shows a non-cancelable AlertDialog whose two buttons both
 * report to one PermissionDialogListener.
 */
package permission

import android.app.Activity
import android.app.AlertDialog
import androidx.core.app.ActivityCompat
import net.obvara.MessageHandler
import permission.dialog.PermissionDialogListener
import permission.request.Message2

class ActivityPermissionHelper(host: Activity) : MessageHandler<Activity>(host) {
    override fun handleArgs(i: Int, perms: Array<String>?) {
        // A null permission array returns without requesting anything. The value i is used as the
        // request code.
        ActivityCompat.requestPermissions(value, perms ?: return, i)
    }

    override fun accepts(perm: String?) = perm != null && ActivityCompat.shouldShowRequestPermissionRationale(value, perm)

    override fun process(request: Message2?) {
        // A null request returns before any listener or dialog is built.
        val helper = PermissionDialogListener(
            value, request ?: return
        )
        AlertDialog.Builder(helper.host, helper.request.theme)
            .setCancelable(false)
            .setMessage(helper.request.message)
            .setPositiveButton(helper.request.positiveButtonText, helper)
            .setNegativeButton(helper.request.negativeButtonText, helper)
            .show()
    }
}
