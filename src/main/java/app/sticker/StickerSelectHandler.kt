/*
 * Handles a tapped sticker inside StickerActivity. An unlocked sticker is returned as the activity
 * result, and the activity finishes. A locked sticker is returned only after a reward ad is shown
 * and unlockSticker runs. If no ad is loaded, a load is started and nothing else happens.
 */
package app.sticker

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.data.DrawableAsset
import com.velrelia.stickereditor.imgly.sticker.StickerActivity
import kotlinx.coroutines.launch

class StickerSelectHandler(
    private val activity: StickerActivity,
    private val category: String
) : StickerSelectListener {

    override fun onStickerSelected(sticker: DrawableAsset) {
        // Puts is_remote (true when remoteFlag is 1), the resource name and this handler's
        // category into the result. A null resourceId throws.
        val onStickerSelectedAction = {
            val data = Intent().apply {
                val isRemote = sticker.remoteFlag == 1
                val sceneResourceId = sticker.resourceId!!

                putExtra("is_remote", isRemote)
                putExtra("resource_id", sceneResourceId)
                putExtra("category", category)
            }
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }

        val locked = sticker.lockedFlag == 1
        if (!locked) {
            onStickerSelectedAction()
        } else if (activity.adManager.rewardAd != null) {
            // The sticker is handed back once the reward ad has been watched
            activity.adManager.rewardAd?.show(activity) { activity.unlockSticker(sticker, onStickerSelectedAction) }
        } else {
            // This only starts the load, so the user must tap again once the ad is ready.
            activity.lifecycleScope.launch { activity.adManager.loadRewardAd() }
        }
    }
}
