/*
 * Stand-in for the photo-editor SDK's UriPermissions: keeps read access to a content Uri across
 * restarts when the system granted a persistable permission.
 */
package ly.img.android.pesdk.utils

import android.content.Intent
import android.net.Uri
import license.AppContext

object UriPermissions {
    @JvmStatic
    fun takePermission(uri: Uri) {
        if (uri.scheme != "content") return
        try {
            AppContext.getContext().contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: SecurityException) {
            // No persistable grant for this Uri: the current grant is used.
        }
    }
}
