/*
 * Suspending step that asks the activity to refresh its stickers.
 */
package app.sticker2

import com.velrelia.stickereditor.EditImageActivity

class SetSourceCoroutine(val activity: EditImageActivity) {
    suspend fun invokeSuspend() {
        activity.refreshStickers()
    }
}
