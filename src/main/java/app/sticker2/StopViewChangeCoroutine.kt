/*
 * Saves the activity's current editing state as a draft.
 */
package app.sticker2

import com.velrelia.stickereditor.EditImageActivity

class StopViewChangeCoroutine(val activity: EditImageActivity) {
    fun invokeSuspend() {
        activity.saveDraft()
    }
}
