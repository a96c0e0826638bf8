/*
 * Glide target that puts the loaded drawable into the given image view and stretches it to fill
 * the view's bounds.
 */
package thug.life.photo.sticker.maker

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class RewardToastImageTarget(private val imageView: ImageView) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
        this.imageView.setImageDrawable(resource)
        // FIT_XY scales width and height independently, so the image's aspect ratio is not kept.
        this.imageView.scaleType = ImageView.ScaleType.FIT_XY
    }
}
