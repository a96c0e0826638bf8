/*
 * Action that blocks the calling thread until showRewardFeature finishes its IO work, then shows
 * the unlock message and clears the preview image.
 */
package app.sticker2

import android.widget.ImageView
import app.data.Feature
import app.sticker.render.StickerUtils
import com.velrelia.stickereditor.EditImageActivity
import kotlinx.coroutines.runBlocking
import thug.life.photo.sticker.maker.R

class UnlockFeatureAction(
    private val editImageActivity: EditImageActivity,
    private val previewImage: ImageView?,
    private val currentFeature: Feature
) : () -> Unit {

    override fun invoke() {
        // runBlocking holds the caller, so the message appears only after the feature update
        // completes.
        runBlocking {
            showRewardFeature(
                editImageActivity,
                currentFeature
            )
        }

        // Show alert.
        StickerUtils.showMessage(
            editImageActivity,
            editImageActivity.getString(R.string.congratulations_feature_unlock)
        )

        // Clear the preview image.
        previewImage!!.setImageResource(android.R.color.transparent)
    }
}
