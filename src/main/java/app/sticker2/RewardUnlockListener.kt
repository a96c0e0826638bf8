/*
 * When a reward is earned, starts ErrorHelper on its own thread, queues an unlock message on the
 * activity and clears the preview image.
 */
package app.sticker2

import android.widget.ImageView
import app.data.Feature
import com.velrelia.stickereditor.EditImageActivity
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import thug.life.photo.sticker.maker.R

class RewardUnlockListener(
    private val editImageActivity: EditImageActivity,
    private val previewImage: ImageView?,
    private val currentFeature: Feature
) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val errorHelper = ErrorHelper(
            currentFeature,
            editImageActivity
        )
        // The new thread runs on its own, so the message and clearing below do not wait for it.
        Thread(errorHelper).start()

        // Show alert.
        editImageActivity.toastQueue
            .add(editImageActivity.getString(R.string.congratulations_feature_unlock))

        // Clear the preview image.
        previewImage!!.setImageResource(android.R.color.transparent)
    }
}
