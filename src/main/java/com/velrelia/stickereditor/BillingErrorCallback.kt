/*
 * Shows the billing-initialization error string as a snackbar over the EditImageActivity passed in
 * when show is called.
 */
package com.velrelia.stickereditor

import app.sticker.render.StickerUtils

import thug.life.photo.sticker.maker.R

class BillingErrorCallback(private val activity: EditImageActivity)
{

    fun show()
    {
        val errorMessage = activity.getString(R.string.error_initializing_billing)
        StickerUtils.showSnackbar(activity, errorMessage);
    }

}
