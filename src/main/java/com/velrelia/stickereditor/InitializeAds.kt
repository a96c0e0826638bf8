package com.velrelia.stickereditor

import android.content.Context
import com.google.android.gms.ads.MobileAds

/**
 * Starts the ads SDK; MyApplication calls it on the IO dispatcher at start.
 */
fun initializeAds(context: Context) {
    MobileAds.initialize(context)
}
