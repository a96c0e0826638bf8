package app.sticker2

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.launch

class RewardAdCallback(private val manager: GoogleAdManager) : FullScreenContentCallback() {
    override fun onAdClicked() {
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d("GoogleAdManager", "onAdDismissedFullScreenContent")
        // The shown ad is used up, so it is cleared before a new one is requested.
        manager.rewardAd = null

        // Load the next ad.
        manager.applicationScope.launch { manager.loadRewardAd() }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // The failed ad cannot be shown again, so it is cleared and a new one is requested.
        Log.d("GoogleAdManager", "onAdFailedToShowFullScreenContent: " + adError.message)
        manager.rewardAd = null
        manager.applicationScope.launch { manager.loadRewardAd() }
    }

    override fun onAdImpression() {
    }

    override fun onAdShowedFullScreenContent() {
        Log.d("GoogleAdManager", "onAdShowedFullScreenContent")
    }
}
