/*
 * Glide listener for the initial local sticker load. Whether the load succeeds or fails, it makes
 * the hidden sticker view visible and hides the loading indicator. On failure it also logs the
 * exception and notifies the activity.
 */
package thug.life.photo.sticker.maker

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class StickerRequestListener (private val stickerImageRootView: View,
                                private val activity: EditImageActivity) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>,
                              isFirstResource: Boolean): Boolean {

        ExceptionUtil.logException(e)
        this.stickerImageRootView.visibility = View.VISIBLE
        this.activity.onURLImageLoadFailure()
        this.activity.hideLoading()

        // Returning false lets Glide go on with its default failure handling for the target.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>,
                                 dataSource: DataSource, isFirstResource: Boolean): Boolean {

        this.stickerImageRootView.visibility = View.VISIBLE
        this.activity.hideLoading()

        // Returning false lets Glide set the drawable on the target itself.
        return false
    }
}
