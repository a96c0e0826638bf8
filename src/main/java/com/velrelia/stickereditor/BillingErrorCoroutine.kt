/*
 * Shows the billing-initialization error string as a snackbar on the main activity.
 */
package com.velrelia.stickereditor

import thug.life.photo.sticker.maker.R
import app.sticker.render.StickerUtils

fun billingError(activity: MainActivity) {
    StickerUtils.showSnackbar(
        activity,
        activity.getString(R.string.error_initializing_billing)
    )
}
