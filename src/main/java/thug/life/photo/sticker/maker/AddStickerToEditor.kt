/*
 * Adds a sticker to the photo editor. A blank 350x350 bitmap is first added as a hidden image
 * view, then Glide fills that view from the local resource, and StickerRequestListener reveals the
 * view once the load ends. For remote stickers, a StickerRemoteLoadTask also fetches a
 * higher-definition drawable into the same view. Face-detection assist can move the view to a
 * facial region chosen by the placement code. An analytics event records the sticker name and
 * where it came from.
 */
package thug.life.photo.sticker.maker

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.amplitude.api.Amplitude
import com.bumptech.glide.request.RequestOptions
import org.json.JSONObject

fun addStickerToEditor (activity: EditImageActivity,
                        resourceID: Int,
                        isRemote: Int,
                        stickerPlacement: Int,
                        resourceName: String?) {

    // The blank bitmap reserves the sticker's slot in the editor at the same 350x350 size that the
    // Glide override below requests.
    val transaction = Bitmap.createBitmap(350, 350, Bitmap.Config.ARGB_8888)
    val stickerImageRootView = activity.mPhotoEditor!!.addImage(transaction)

    // Set Image View Hidden
    stickerImageRootView.visibility = View.GONE

    // Draw Bitmap In View
    val stickerRequestListener = StickerRequestListener(stickerImageRootView, activity)
    val requestBuilder = GlideApp.with(activity.mPhotoEditorView!!.context)
            .load(resourceID)
            .apply(RequestOptions().override(350,350))
            .listener(stickerRequestListener)
            .dontAnimate()
    val imageView = stickerImageRootView.findViewById<ImageView>(R.id.imgPhotoEditorImage)
    requestBuilder.into(imageView!!)

    // Load the high-def remote sticker
    if (isRemote == 1) {
        // Runs alongside the local Glide load, and both load into the same imgPhotoEditorImage
        // view inside stickerImageRootView.
        StickerRemoteLoadTask(resourceName, activity, stickerImageRootView).execute()
    }

    // Reposition Sticker
    if (activity.mPhotoEditor!!.faceDetectionStickerAssist) {
        // Placement codes 1 to 5 select eyes, mouth, head, nose and neck. Any other value, for
        // example 0, leaves the sticker where addImage put it.
        when (stickerPlacement) {
            1 -> activity.realignToParentPlacementEyes(stickerImageRootView)
            2 -> activity.realignToParentPlacementMouth(stickerImageRootView)
            3 -> activity.realignToParentPlacementHead(stickerImageRootView)
            4 -> activity.realignToParentPlacementNose(stickerImageRootView)
            5 -> activity.realignToParentPlacementNeck(stickerImageRootView)
        }
    }

    // Amplitude Log
    try {
        // An exception from building or sending the event is logged and dropped, so the sticker
        // has already been added whatever happens here.
        Amplitude.getInstance().logEvent("STICKER_ADD_CLICK",
                JSONObject()
                        .put("id", resourceName)
                        .put("is_remote", if (isRemote == 1) "Remote" else "Local")
        )
    } catch (e: Exception) {
        ExceptionUtil.logException(e)
    }
}
