/*
 * Clears the stored draft by removing the main image preference entry and then deleting every row
 * through the draft DAO.
 */
package app.editor.coroutines

import androidx.core.content.edit
import com.velrelia.stickereditor.viewmodels.EditImageViewModel

class DeleteDraftTask(private val model: EditImageViewModel) {

    suspend fun run() {
        val repo = model.draftSaveRepository
        repo.preferences.edit {
            remove("MAIN_IMAGE_KEY")
        }
        repo.draftSaveDatabase.draftSaveDao().deleteAll()
    }
}
