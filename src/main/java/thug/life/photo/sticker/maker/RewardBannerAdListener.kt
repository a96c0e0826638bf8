/*
 * Banner ad listener that writes a failure message into the layout's failure text view when the ad
 * fails to load. A successful load changes nothing.
 */
package thug.life.photo.sticker.maker

import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdListener

class RewardBannerAdListener (private val bannerAdLayout: View) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {

        // If the layout has no such view, findViewById returns null and no text is set.
        val bannerAdFailureView = bannerAdLayout.findViewById<TextView>(R.id.rewardBannerAdViewFailure)
        bannerAdFailureView?.setText(R.string.reward_banner_failure_to_load)
    }

    override fun onAdLoaded() {

    }
}
