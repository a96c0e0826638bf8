/*
 * Forwards a sticker click to the activity, passing null and two zeros.
 */
package app.sticker2

import com.velrelia.stickereditor.EditImageActivity

class EditImageStickerClickContinuation(val activity: EditImageActivity) {

    suspend fun invokeSuspend(): Any? = activity.onStickerClick(null, 0, 0)
}
