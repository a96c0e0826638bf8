/*
 * Looks up a drawable id by sticker name, using the placeholder and logging a warning when none
 * exists. It also makes a blank 350×350 bitmap; both results go back through the Ref holders.
 */
package com.velrelia.stickereditor

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import logging.logWarning
import thug.life.photo.sticker.maker.R

 fun EditImageActivity.stickerLoadRoutine(x: Ref.IntRef, name: String, bitmap: Ref.ObjectRef<Bitmap>){
    x.element = resources.getIdentifier(
        name,
        "drawable",
        applicationContext.packageName
    )
    // getIdentifier returns 0 when no drawable has that name.
    if (x.element == 0) {
        x.element = R.drawable.loading_placeholder

        logWarning("EditImageActivity", "Sticker not found: $name")
    }
    bitmap.element = Bitmap.createBitmap(350, 350, Bitmap.Config.ARGB_8888)
}
