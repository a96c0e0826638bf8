/*
 * A variant for AppCompatActivity that requests permissions and checks for a rationale through
 * ActivityCompat. For a request, it lets PermissionDialogListener show its own dialog.
 */
package permission

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import net.obvara.MessageHandler
import permission.dialog.PermissionDialogListener
import permission.request.Message2

class AppCompatPermissionHelper(host: AppCompatActivity) : MessageHandler<AppCompatActivity>(host) {
    override fun handleArgs(i: Int, perms: Array<String>?) {
        ActivityCompat.requestPermissions(value, perms ?: return, i)
    }

    override fun accepts(perm: String?) = perm != null && ActivityCompat.shouldShowRequestPermissionRationale(value, perm)

    override fun process(request: Message2?) {
        // A null request returns before any dialog is built.
        PermissionDialogListener(value, request ?: return).show()
    }
}
