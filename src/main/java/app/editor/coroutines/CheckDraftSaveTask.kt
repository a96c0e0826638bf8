/*
 * Restores a saved draft on the IO dispatcher and, only when a non-null draft comes back, posts it
 * as a one-shot event to the sticker status.
 */
package app.editor.coroutines

import app.editor.OneShotEvent
import com.velrelia.stickereditor.viewmodels.EditImageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckDraftSaveTask(private val model: EditImageViewModel) {

    suspend fun run() {
        withContext(Dispatchers.IO) { model.draftSaveRepository.restoreDraft() }
            ?.let { model.stickerStatus.postValue(OneShotEvent(it)) }
    }
}
