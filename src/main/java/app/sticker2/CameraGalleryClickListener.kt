package app.sticker2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import app.sticker.filters.ErrorLogger
import com.velrelia.stickereditor.ShareActivitySingle
import editor.ui.ConfirmDialog
import license.AppContext
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton
import thug.life.photo.sticker.maker.R

/**
 * Branches split from ActionClickListener2, into which R8 merged them; CameraPreviewActivity's
 * gallery button passes type 1 (open the gallery picker). Any other value dismisses a ConfirmDialog.
 */
class CameraGalleryClickListener(val target: Any, val type: Int) : View.OnClickListener  {
    override fun onClick(view: View?) {
        when (type){
            1 -> {
                val activity = target as CameraPreviewActivity
                // The clicked view must be a GalleryButton, or the cast throws.
                val view2 = view as GalleryButton
                val intent = Intent("android.intent.action.PICK")
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                intent.putExtra("android.intent.extra.MIME_TYPES", arrayOf("image/*"))
                try {
                    // The result returns with request code 1. The camera state event fires only if
                    // the picker started.
                    activity.startActivityForResult(intent, 1)
                    activity.cameraState.dispatchEvent("CameraState.PHOTO_ROLL_OPEN", false)
                } catch (unused: ActivityNotFoundException) {
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(AppContext.getContext(), R.string.pesdk_issue_gallery_not_found, 1).show()
                }
            }
            else -> {
                // Dismissed without confirming: the dialog reports false and removes itself.
                val confirmDialog = target as ConfirmDialog
                confirmDialog.dismissListener.onClick(view)
            }
        }
    }
}
