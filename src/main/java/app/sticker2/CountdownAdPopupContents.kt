package app.sticker2

import android.widget.ImageView
import app.data.Feature
import com.velrelia.stickereditor.EditImageActivity
import thug.life.photo.sticker.maker.R

/**
 * Runs when the countdown of the banner popup (shown instead of a rewarded ad that is not
 * loaded) has run out: the wait earns the reward, as watching the rewarded ad would
 * (RewardUnlockListener): the feature is unlocked on its own thread, the user is told, and the
 * preview is cleared.
 */
class CountdownAdPopupContents(
    private val editImageActivity: EditImageActivity,
    private val previewImage: ImageView?,
    private val currentFeature: Feature
) : () -> Unit {
    override fun invoke() {
        Thread(ErrorHelper(currentFeature, editImageActivity)).start()
        editImageActivity.toastQueue
            .add(editImageActivity.getString(R.string.congratulations_feature_unlock))
        previewImage?.setImageResource(android.R.color.transparent)
    }
}
