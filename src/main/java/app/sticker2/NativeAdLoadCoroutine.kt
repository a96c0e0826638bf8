/*
 * Builds an AdLoader for the native ad unit with a native-ad callback and a failure listener, then
 * requests adCount ads. AdLoadCallback gets the Ref holder before the loader is built, so it can
 * reach the loader once element is assigned.
 */
package app.sticker2

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import thug.life.photo.sticker.maker.R

suspend fun loadNativeAds(manager: GoogleAdManager, adCount: Int) {
    val context: Context = manager.context
    val adUnit = context.resources.getString(R.string.admob_native)
    val builder = AdLoader.Builder(context, adUnit)
    val adLoaderContainer = Ref.ObjectRef<AdLoader>()
    val adListener = AdLoadCallback(
        manager,
        adLoaderContainer
    )
    builder.forNativeAd(adListener)
    val listener: AdListener =
        NativeAdFailureListener(
            manager
        )
    builder.withAdListener(listener)
    adLoaderContainer.element = builder.build()


    val request: AdRequest = manager.buildAdRequest()
    val sleep: Long = 200
    // Suspends 200 ms before and again after loadAds, about 400 ms in all.
    delay(sleep)

    val adLoader = adLoaderContainer.element
    adLoader.loadAds(request, adCount)

    delay(sleep)
}
