/*
 * Loads Google Mobile Ads and holds them for reuse: anchored adaptive banners placed in a given
 * layout, one interstitial ad in interstitialAd, one rewarded ad in rewardAd, and a bounded queue
 * of native ads. Every load first awaits buildAdRequest, which adds the non-personalized flag when
 * consent requires it. The ad fields are shared state: the load methods skip work while a field is
 * non-null, SDK load callbacks fill them, and InterstitialAdCallback clears interstitialAd and
 * starts a reload on applicationScope after dismissal or a failed show. loadAdsIfNeeded fills
 * whichever slots are empty.
 */
package app.sticker2

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.widget.FrameLayout
import com.google.ads.consent.ConsentInformation
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.LinkedBlockingQueue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import app.sticker.filters.ErrorLogger
import thug.life.photo.sticker.maker.R

class GoogleAdManager(val applicationScope: CoroutineScope,
                      val context: Context) {
    /**
     * Null means no interstitial is ready; set only in the load callback, cleared on load failure
     * and by InterstitialAdCallback.
     */
    var interstitialAd: InterstitialAd? = null
    var rewardAd: RewardedAd? = null

    /**
     * Capacity 5 matches the limit loadAdsIfNeeded uses when deciding how many native ads to
     * request.
     */
    val adQueue: LinkedBlockingQueue<NativeAd> = LinkedBlockingQueue(5)

    /**
     * Runs on Dispatchers.Default; the extras bundle stays empty unless consent status is
     * NON_PERSONALIZED, in which case "npa" is set to "1" for the AdMob adapter.
     */
    internal suspend fun buildAdRequest(): AdRequest {
        return withContext(Dispatchers.Default, {
            val extras = Bundle()
            if (ConsentInformation.getInstance(context)
                            .consentStatus == ConsentStatus.NON_PERSONALIZED) {
                extras.putString("npa", "1")
            }

            AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
        })
    }

    /**
     * Load Google Banner Ad for the parameterized activity on specified view.
     *
     * If no AdSize is specified, creates an Anchored Adaptive AdSize that spans the width of the
     * device's screen.
     */
    suspend fun loadAdaptiveBannerAd(layout: FrameLayout,
                                     adUnitId: String,
                                     activity: Activity,
                                     adSize: AdSize? = null,
                                     listener: AdListener? = null): AdView {
        val adRequest: AdRequest = buildAdRequest()

        val adSizeForBanner: AdSize = adSize ?: run {
            // Determine the screen width (less decorations) to use for the ad width.
            val display: Display = activity.windowManager.defaultDisplay
            val outMetrics: DisplayMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density: Float = outMetrics.density
            // Width in dp, truncated: 1080 px at density 3.0 gives 360.
            val adWidth: Int = (outMetrics.widthPixels / density).toInt()

            var adSizeForAdaptive = AdSize.BANNER
            // Determine the screen height (less decorations) to use for the ad height.
            val resources: Resources? = (activity.applicationContext ?: activity).resources
            val screenMetrics: DisplayMetrics? = resources?.displayMetrics
            // Screen height in dp from the application resources; -1 marks it unavailable and
            // selects the standard BANNER size.
            val height: Int = if (resources != null && screenMetrics != null
                    && resources.configuration != null) {
                Math.round(screenMetrics.heightPixels / screenMetrics.density)
            } else {
                -1
            }

            when {
                height == -1 -> adSizeForAdaptive = AdSize.BANNER
                else -> {
                    // Height cap is 15% of screen height, never above 90: 640 dp gives 96, capped
                    // to 90.
                    val maxHeight = min(90, (.15f * height).roundToInt())
                    // Despite its name this is the banner height: a width-band value scaled to a
                    // standard ratio, limited by maxHeight, then raised to at least 50. Width 360
                    // gives 360/320*50 = 56.25, rounded to 56, so AdSize(360, 56); on a 300 dp
                    // screen the cap 45 is overridden by the floor to 50.
                    val maxWidth: Int = max(min(
                            when {
                                adWidth > 655 -> (adWidth.toFloat() / 728 * 90).roundToInt()
                                adWidth > 632 -> 81
                                adWidth > 526 -> (adWidth.toFloat() / 468 * 60).roundToInt()
                                adWidth > 432 -> 68
                                else -> (adWidth.toFloat() / 320 * 50).roundToInt()
                            }, maxHeight), 50)

                    adSizeForAdaptive = AdSize(adWidth, maxWidth)
                }
            }

            // The flag is set on whichever size was picked, adaptive or BANNER.
            adSizeForAdaptive.isAnchoredAdaptive = true

            adSizeForAdaptive
        }

        val adView = AdView(activity)
        adView.adSize = adSizeForBanner
        adView.adUnitId = adUnitId
        // Logs failures through ErrorLogger, both the SDK message and a localized text followed by
        // the error code, then forwards every event to the optional caller listener.
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // Code to be executed when an ad request fails.
                val errorMessage: String = error.message
                ErrorLogger.log(errorMessage)
                ErrorLogger.log(context.resources.getString(
                        R.string.google_banner_failed_to_load
                ) + error.code)

                listener?.onAdFailedToLoad(error)
            }

            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d("GoogleAdManager", "Ad was loaded.")
                listener?.onAdLoaded()
            }

            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                listener?.onAdClicked()
            }


            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                listener?.onAdClosed()
            }

            override fun onAdImpression() {
                listener?.onAdImpression()
            }

            override fun onAdOpened() {
                // Code to be executed when the banner ad is opened.
                listener?.onAdOpened()
            }
        }

        // The view is attached before loading; the coroutine then suspends 200 ms before and after
        // loadAd and returns the view.
        layout.addView(adView)

        delay(200)

        adView.loadAd(adRequest)

        delay(200)

        return adView
    }

    /**
     * Interstitial and rewarded loads run first; native ads are topped up on Dispatchers.IO for
     * the free queue slots, e.g. 2 queued requests 3.
     */
    internal suspend fun loadAdsIfNeeded() {
        if (rewardAd == null) {
            loadRewardAd()
        }

        if (interstitialAd == null) {
            loadInterstitialPurchaseVideoAd()
        }

        // Size is read once, so the count passed on reflects this moment only.
        val size = adQueue.size
        if (size >= 5) {
            return
        }

        withContext(Dispatchers.IO, { loadNativeAds(this@GoogleAdManager,
                5 - size) })
    }

    /**
     * Returns at once while an interstitial is held; otherwise starts an asynchronous load whose
     * callback stores the ad or logs the failure.
     */
    suspend fun loadInterstitialPurchaseVideoAd() {
        if (interstitialAd != null) {
            return
        }

        val adRequest: AdRequest = buildAdRequest()

        val adLoadCallback: InterstitialAdLoadCallback =
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        ErrorLogger.log(error.message)
                        ErrorLogger.log(this@GoogleAdManager.context.resources.getString(
                                R.string.google_interstitial_failed_to_load
                        ) + error.code)

                        interstitialAd = null
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        // Code to be executed when an ad finishes loading.
                        Log.d("GoogleAdManager", "Ad was loaded.")
                        // The full-screen callback is attached before the ad is published, so any
                        // shown ad clears the field on dismissal.
                        ad.fullScreenContentCallback = InterstitialAdCallback(
                                this@GoogleAdManager)
                        interstitialAd = ad
                    }
                }

        InterstitialAd.load(context, context.getString(
                R.string.admob_banner_interstitial), adRequest, adLoadCallback)
    }

    /**
     * Mirrors the interstitial flow: skipped while rewardAd is set, stored in onAdLoaded with a
     * RewardAdCallback attached, left null with logging on failure.
     */
    suspend fun loadRewardAd() {
        if (rewardAd != null) {
            return
        }

        val adRequest: AdRequest = buildAdRequest()

        val adLoadCallback: RewardedAdLoadCallback =
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        ErrorLogger.log(error.message)
                        ErrorLogger.log(this@GoogleAdManager.context.resources.getString(
                                R.string.google_reward_failed_to_load
                        ) + error.code)

                        rewardAd = null
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        // Code to be executed when an ad finishes loading.
                        Log.d("GoogleAdManager", "Ad was loaded.")
                        ad.fullScreenContentCallback = RewardAdCallback(this@GoogleAdManager)
                        rewardAd = ad
                    }
                }

        // Ad unit id comes from the admob_reward string resource.
        RewardedAd.load(context, context.resources.getString(
                R.string.admob_reward), adRequest, adLoadCallback)
    }
}
