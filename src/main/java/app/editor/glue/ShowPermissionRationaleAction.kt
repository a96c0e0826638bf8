/*
 * Calls the editor activity's Q0, then reacts to the write-storage permission. It shows a long
 * toast when a rationale may still be shown. Otherwise it shows a confirm dialog that offers the
 * app settings screen.
 */
package app.editor.glue

import android.Manifest
import android.widget.Toast
import androidx.core.app.ActivityCompat
import editor.ui.ConfirmDialog
import kotlin.jvm.internal.Lambda
import ly.img.android.pesdk.ui.activity.EditorActivity
import thug.life.photo.sticker.maker.R

class ShowPermissionRationaleAction(val activity: EditorActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        activity.Q0()
        // Android returns false here both before any request and after the user has chosen not to
        // be asked again. The else branch therefore covers both of those cases.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            Toast.makeText(
                activity,
                activity.getString(R.string.pesdk_editor_write_permission_denied),
                Toast.LENGTH_LONG
            ).show()
        } else {
            val dialog = ConfirmDialog(activity)
            // The listener opens the settings screen only when the dialog reports true.
            dialog.setResultListener(OpenAppSettingsEditorAction(activity))
            dialog.showConfirm(
                activity.rootView,
                activity.getString(R.string.pesdk_editor_goto_settings_title),
                activity.getString(R.string.pesdk_editor_goto_settings_message),
                activity.getString(R.string.pesdk_editor_goto_settings_ok),
                activity.getString(R.string.pesdk_editor_goto_settings_cancel)
            )
        }
    }
}
