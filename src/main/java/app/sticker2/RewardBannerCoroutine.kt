package app.sticker2

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.velrelia.stickereditor.EditImageActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import thug.life.photo.sticker.maker.R

/**
 * The body of the coroutine that fills the banner popup (shown while the rewarded ad is not
 * loaded): a banner ad is loaded into a frame added to the popup, and the listener reports a
 * failure in the popup.
 */
class RewardBannerCoroutine(
    private val activity: EditImageActivity,
    private val popupContents: View,
    private val adListener: AdListener,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<*>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        val body: suspend () -> Unit = {
            val container = FrameLayout(activity)
            (popupContents as ViewGroup).addView(container)
            activity.adManager.loadAdaptiveBannerAd(
                container,
                activity.getString(R.string.banner_ad_unit_id),
                activity,
                null,
                adListener
            )
        }
        @Suppress("UNCHECKED_CAST")
        return body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}
