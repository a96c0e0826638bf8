/*
 * Banner ad listener that, on load failure, writes a failure message into the
 * rewardBannerAdViewFailure text view inside the given view.
 */
package app.sticker2

import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import thug.life.photo.sticker.maker.R

class RewardBannerAdListener(private val view: View) : AdListener() {
    /**
     * Safe-call leaves the view untouched when that text view is absent.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        // Code to be executed when an ad request fails.
        view.findViewById<TextView>(R.id.rewardBannerAdViewFailure)
                ?.setText(R.string.reward_banner_failure_to_load)
    }

    override fun onAdLoaded() {
    }
}
