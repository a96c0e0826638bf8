/*
 * A one-argument callback for the camera preview activity. When passed true, it opens the system
 * app-details settings screen for the activity's own package. False does nothing.
 */
package app.editor.glue

import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Lambda
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity

class OpenAppSettingsCameraAction(val activity: CameraPreviewActivity) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(allGranted: Boolean) {
        if (allGranted) {
            val intent = Intent()
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null))
            activity.startActivity(intent)
        }
    }
}
