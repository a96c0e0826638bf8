package app.sticker2

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.launch

class InterstitialAdCallback(private val adManager: GoogleAdManager) :
        FullScreenContentCallback() {

    override fun onAdClicked() {
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d("GoogleAdManager", "onAdDismissedFullScreenContent")

        with (adManager) {
            // Drop the dismissed ad and load the next one.
            interstitialAd = null

            // This must run after the field is cleared, because loading returns early while an ad
            // is held. It is launched on applicationScope because this callback is not suspend.
            applicationScope.launch {
                loadInterstitialPurchaseVideoAd()
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.d("GoogleAdManager", "onAdFailedToShowFullScreenContent: ${adError.message}")
        // The failed ad cannot be shown again, so it is cleared and a new one is requested.
        adManager.interstitialAd = null
        adManager.applicationScope.launch { adManager.loadInterstitialPurchaseVideoAd() }
    }

    override fun onAdShowedFullScreenContent() {
        Log.d("GoogleAdManager", "onAdShowedFullScreenContent")
    }

    override fun onAdImpression() {
    }
}
