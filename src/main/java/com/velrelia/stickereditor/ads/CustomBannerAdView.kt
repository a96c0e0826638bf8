package com.velrelia.stickereditor.ads

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.velrelia.stickereditor.MainActivity
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import thug.life.photo.sticker.maker.R

/**
 * Loads an adaptive banner into this view on attach, using the ad manager from the Hilt entry
 * point.
 */
class CustomBannerAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val adManager = EntryPointAccessors.fromApplication(context, MainActivity.MainEntryPoint::class.java).getAdManager()
        scope.launch {
            // A banner left from an earlier attach is dropped, so a reattach shows one banner.
            removeAllViews()
            val adUnitId = resources.getString(R.string.admob_banner_ad_main_unit_id)
            // The view's context must be an Activity; any other context makes this cast throw.
            val appActivity = context as Activity
            adManager.loadAdaptiveBannerAd(this@CustomBannerAdView, adUnitId, appActivity)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling the scope's jobs stops a banner load still in progress once the view leaves the
        // window.
        scope.coroutineContext.cancelChildren()

        super.onDetachedFromWindow()
    }
}
