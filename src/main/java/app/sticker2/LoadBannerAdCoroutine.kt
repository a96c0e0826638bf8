/*
 * Loads an adaptive banner ad into the fragment's banner container, using the banner unit id from
 * resources and a shared callback instance.
 */
package app.sticker2

import ads.BannerLoadCallback
import thug.life.photo.sticker.maker.R

class LoadBannerAdCoroutine(val fragment: StickerBottomSheetFragment) {

    suspend fun invokeSuspend() {
        val container = fragment.bannerAdContainer
        // If there is no container, there is nothing to load into and the call returns.
        if (container != null) {
            val bannerUnitId = fragment.getResources().getString(R.string.banner_ad_unit_id)
            val adManager = fragment.adManager
            val activity = fragment.g()!!
            adManager.loadAdaptiveBannerAd(
                container,
                bannerUnitId, activity,
                BannerLoadCallback.INSTANCE
            )
        }
    }
}
