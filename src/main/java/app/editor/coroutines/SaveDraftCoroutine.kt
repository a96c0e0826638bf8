/*
 * Saves the editor's stickers as a draft on the IO dispatcher. Each sticker's resourceName is
 * looked up through the drawable asset DAO. Stickers whose lookup returns null are dropped, and
 * the rest become DraftSavedSticker rows holding position, scale, rotation and order. Only when
 * the model has a selected tag is that tag written to preferences and the rows handed to the draft
 * DAO.
 */
package app.editor.coroutines

import com.velrelia.stickereditor.room.draft.DraftSavedSticker
import com.velrelia.stickereditor.viewmodels.EditImageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveDraftCoroutine(private val stickers: List<EditImageViewModel.Sticker>, private val model: EditImageViewModel) {

    suspend fun run() {
        // run suspends until the save completes, and the database work stays off the caller's
        // thread.
        withContext(Dispatchers.IO) {
            SaveDraftStickersCoroutine(stickers, model).run()
        }
    }


    class SaveDraftStickersCoroutine(private val stickers: List<EditImageViewModel.Sticker>, private val model: EditImageViewModel) {
        suspend fun run() {
            // For store draft stickers
            val stickersStore = ArrayList<DraftSavedSticker>()

            for (item in stickers) {
                // The lookup result becomes the stored sticker's id.
                val id = model.drawableAssetRepository.drawableAssetDatabase.drawableAssetDao().countByName(item.resourceName)
                if (id != null) {
                    stickersStore.add(
                        DraftSavedSticker(
                            id,
                            item.x,
                            item.y,
                            item.scaleX,
                            item.scaleY,
                            item.rotation,
                            item.orderPosition
                        )
                    )
                }
            }

            // Save draft
            val tag = model.selectedTag
            // With a null tag, the built list is discarded and nothing is stored.
            if (tag != null) {
                val saveRepository = model.draftSaveRepository
                val editor = saveRepository.preferences.edit()
                editor.putString("MAIN_IMAGE_KEY", tag)
                // The tag is applied before saveItems, so it stays in preferences even if the DAO
                // save throws.
                editor.apply()
                saveRepository.draftSaveDatabase.draftSaveDao().saveItems(stickersStore)
            }
        }
    }

}
