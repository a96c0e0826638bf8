/*
 * Loads a remote sticker drawable through the activity and swaps it into a sticker view already
 * placed in the editor. doInBackground fetches the drawable off the main thread. onPostExecute
 * then either reports failure with a toast, or loads the drawable into the view with Glide and
 * makes the view visible. Both paths hide the activity's loading indicator.
 */
package thug.life.photo.sticker.maker

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

@SuppressLint("StaticFieldLeak", "StaticFieldLeak")
class StickerRemoteLoadTask (private val resourceName: String?,
                             private val activity: EditImageActivity,
    private val stickerImageRootView: View) : AsyncTask<String, String, Drawable>() {
    override fun doInBackground(vararg strings: String): Drawable? {
        var resource: Drawable? = null

        // A null name skips the fetch and returns null, which onPostExecute handles as a failed
        // load.
        resourceName?.let { name ->
            resource = this.activity.loadStickerUrl(name)
        }

        return resource
    }

    override fun onPostExecute(result: Drawable?) {
        super.onPostExecute(result)

        // If the result is null, abort.
        if (result == null) {
            activity.hideLoading()
            Toast.makeText(activity.applicationContext, R.string.unable_to_load_high_def, Toast.LENGTH_LONG).show()
            return
        }

        val imageView = stickerImageRootView.findViewById<ImageView>(R.id.imgPhotoEditorImage)
        // The editor view's context is cast to Activity so its lifecycle can be checked, because
        // Glide rejects loads started for a destroyed activity.
        val context = this.activity.mPhotoEditorView!!.context as Activity
        if (imageView != null && !context.isDestroyed && !context.isFinishing) {
            // Uses the same 350x350 override as the initial local load, so the new drawable fills
            // the same slot.
            Glide.with(this.activity.mPhotoEditorView!!.context)
                    .load(result)
                    .apply(RequestOptions().override(350,350))
                    .dontAnimate()
                    .into(imageView)
            this.stickerImageRootView.visibility = View.VISIBLE
        }
        this.activity.hideLoading()
    }
}
