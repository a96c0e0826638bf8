package app.sticker2

import android.widget.ImageView
import com.velrelia.stickereditor.EditImageActivity

/**
 * Reads the brush feature row (its lock) from the feature database and hands it, together with the
 * activity and the image view, to a runnable posted on the UI thread.
 */
class OnBrushClickCoroutine(
    val activity: EditImageActivity,
    val imageView: ImageView,
) {
    /**
     * The DAO read runs on the calling thread; only the runnable is posted to the UI thread.
     */
    fun invokeSuspend() {
        val feature = activity.featureDatabase.featureDao().getCurrent()
        activity.runOnUiThread(RewardFeatureRunnable(feature, activity, imageView))
    }
}
