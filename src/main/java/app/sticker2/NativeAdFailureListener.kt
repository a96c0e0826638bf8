/*
 * Logs each failed native ad load as a localized message with the numeric error code appended.
 */
package app.sticker2

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.sticker.filters.ErrorLogger
import thug.life.photo.sticker.maker.R

class NativeAdFailureListener(private val manager: GoogleAdManager) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        ErrorLogger.log(manager.context.resources.getString(R.string.google_native_failed_to_load) + error.code)
    }
}
