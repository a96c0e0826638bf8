/*
 * Holds the app's AdMob interstitial, rewarded and native ad objects in companion fields shared by
 * every instance, and builds banner views on request. The first instance creates each shared
 * object and calls its load method; later instances find the fields non-null and reuse them. Each
 * load method calls buildAdRequest, which sets the non-personalized flag from the consent status
 * and registers test devices. The interstitial and rewarded getters call a load again while their
 * ad is not loaded, and the interstitial listener reloads after the ad is closed.
 */
package thug.life.photo.sticker.maker

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.FrameLayout

import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.reward.RewardedVideoAd

class GoogleAdManager(private val context: Context) {


    companion object {
        /**
         * Companion fields live for the whole process, so ads created with the first caller's
         * context are reused by all later instances.
         */
        private var googleInterstitialPurchaseVideoAd: InterstitialAd? = null

        const val NUMBER_OF_ADS = 5
        private var googleRewardAd: RewardedVideoAd? = null

        private var googleInterstitialNoVideoAd: InterstitialAd? = null

        // The list of native ads that have been successfully loaded.
        private var googleNativeAds: MutableList<UnifiedNativeAd>? = null

        /**
         * Extra key and value handed to the AdMob adapter to ask for non-personalized ads.
         */
        const val ADMOB_NPA_KEY = "npa"
        const val ADMOB_NPA_CODE = "1"
    }

    /**
     * Each null check makes creation and the first load happen once per process, whichever
     * instance comes first.
     */
    init {
        if (googleInterstitialPurchaseVideoAd == null) {
            googleInterstitialPurchaseVideoAd = InterstitialAd(context)
            googleInterstitialPurchaseVideoAd!!.adUnitId = context.resources.getString(R.string.admob_banner_interstitial)
            loadInterstitialPurchaseVideoAd()
        }

        if (googleInterstitialNoVideoAd == null) {
            googleInterstitialNoVideoAd = InterstitialAd(context)
            googleInterstitialNoVideoAd!!.adUnitId = context.resources.getString(R.string.admob_interstitial_no_video)
            loadInterstitialNoVideoAd()
        }

        if (googleRewardAd == null) {
            googleRewardAd = MobileAds.getRewardedVideoAdInstance(context)
            loadRewardAd()
        }

        if (googleNativeAds == null) {
            googleNativeAds = ArrayList()
            loadNativeAds()
        }
    }

    private fun buildAdRequest(): AdRequest {
        val extras = Bundle()
        // Only a NON_PERSONALIZED status adds npa=1 to the extras; with any other status the
        // bundle is sent empty.
        if (ConsentInformation.e(context).b() == ConsentStatus.NON_PERSONALIZED) {
            extras.putString(ADMOB_NPA_KEY, ADMOB_NPA_CODE)
        }

        return AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .addTestDevice("7E5C03ABE42D2573ABED2AAF1D530CA4")
                .addTestDevice("DB9CF289EA512E3CF4B527FE2829F591")
                .addTestDevice("D002367251CD60440A8328732101506E")
                .addTestDevice("14b1baf8-7b58-4868-bb84-0580677efee0")
                .addTestDevice("3ba28515-93d0-42c7-86e5-0847cd66edd1")
                .addTestDevice("b356ec36-2a4a-4399-9272-7eb6624384b0")
                .addTestDevice("A1DF13F90BC1B5BBE7BE1A8CBDD6370A")
                .addTestDevice("D4D78E9BF6B2D55DAF05F561677BDACA")
                .addTestDevice("112FEA3C3257AF498AA604DD310C34CB")
                .addTestDevice("9485DAF3D059DA58EE7F39C7EFCC4DEF")
                .build()
    }

    private fun loadInterstitialNoVideoAd() {
        buildAdRequest()
    }


    fun loadInterstitialPurchaseVideoAd() {
        buildAdRequest()
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline: 10 dp at 480 dpi gives 10 * 3 = 30 px.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        return dp * (metrics.densityDpi / 160f)
    }

    fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity: Activity): AdSize {
        // The width comes from screenWidthInPixels, so the returned banner size fits the current
        // orientation at that width.
        val adSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, screenWidthInPixels(activity))

        return adSize
    }

    // GETTERS
    fun getInterstitialPurchaseVideoAd(): InterstitialAd? {
        // The listener is replaced on every call; closing the ad starts the next load, and a
        // failed load is logged with its error code appended to the message text.
        googleInterstitialPurchaseVideoAd!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                loadInterstitialPurchaseVideoAd()
            }

            override fun onAdFailedToLoad(i: Int) {
                ExceptionUtil.logException(Exception(context.resources.getString(R.string.google_interstitial_failed_to_load) + i))

            }
        }

        // The ad is returned even while unloaded; this only starts another load.
        if (!googleInterstitialPurchaseVideoAd!!.isLoaded) {
            loadInterstitialPurchaseVideoAd()
        }
        return googleInterstitialPurchaseVideoAd
    }

    fun getNativeAds(): List<UnifiedNativeAd> {
        // Returns a copy, so a caller iterating it is not affected when loadNativeAds swaps in a
        // new list.
        return ArrayList(googleNativeAds!!)
    }

    fun getRewardAd(): RewardedVideoAd? {
        if (!googleRewardAd!!.isLoaded) {
            loadRewardAd()
        }
        return googleRewardAd
    }

    fun loadAdaptiveBannerAd(
            adContainerView: FrameLayout,
            adUnitId: String,
            activity: Activity,
            size: AdSize? = null,
            listener: AdListener? = null
    ) {
        val adRequest = buildAdRequest()

        val  adview  = AdView(activity)
        // With no size given, the anchored adaptive size for the current orientation is used.
        adview.adSize = size ?: getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity)
        adview.adUnitId = adUnitId

        if (listener != null) {
            adview.adListener = listener
        }

        // The view joins the container before its load starts, so the listener, when set, covers
        // the whole load.
        adContainerView.addView(adview)
        adview.loadAd(adRequest)
    }

    fun loadNativeAds() {
        val newNativeAds = ArrayList<UnifiedNativeAd>()
        val builder = AdLoader.Builder(context, context.resources.getString(R.string.admob_native))
        var adLoader: AdLoader? = null

        // Each successful ad joins the local list; the shared list is replaced only once adLoader
        // exists and reports it is no longer loading, so readers get a whole batch rather than a
        // partial one.
        val builderRet = builder.forUnifiedNativeAd { ad ->
            // A native ad loaded successfully, check if the ad loader has finished loading
            // and if so, publish the collected ads.
            newNativeAds.add(ad)
            if (adLoader != null && !adLoader!!.isLoading) {
                googleNativeAds = newNativeAds
            }
        }

        // Failures are logged with the error code and leave the shared list as it was.
        adLoader = builderRet.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                ExceptionUtil.logException(Exception(context.resources.getString(R.string.google_native_failed_to_load) + errorCode))
            }
        }).build()

        buildAdRequest()
    }

    fun loadRewardAd() {
        context.resources.getString(R.string.admob_reward)
        buildAdRequest()
    }

    fun screenWidthInPixels(activity: Activity): Int {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        // Dividing by density converts the pixel width to dp, truncated: 1080 px at density 3.0
        // gives 360.
        val pixels = (outMetrics.widthPixels / outMetrics.density).toInt()
        return pixels
    }
}
