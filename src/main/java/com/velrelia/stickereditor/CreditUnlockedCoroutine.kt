/*
 * Shows the credit-unlock congratulation string as a snackbar, filling its placeholder with "50".
 */
package com.velrelia.stickereditor

import thug.life.photo.sticker.maker.R
import app.sticker.render.StickerUtils

fun creditUnlocked(activity: EditImageActivity) {
    StickerUtils.showSnackbar(
        activity,
        activity.getString(R.string.congratulations_credit_unlock, "50")
    )
}
