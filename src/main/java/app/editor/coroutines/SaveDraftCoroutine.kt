package app.editor.coroutines

import app.draft.DraftItem
import com.velrelia.stickereditor.viewmodels.EditImageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveDraftCoroutine(private val stickers: List<EditImageViewModel.Sticker>, private val model: EditImageViewModel) {

    suspend fun run() {
        // The whole save, including a DAO lookup for each sticker, runs on the IO dispatcher
        // instead of the caller's.
        withContext(Dispatchers.IO) {
            SaveDraftStickersCoroutine(stickers, model).run()
        }
    }


    class SaveDraftStickersCoroutine(private val stickers: List<EditImageViewModel.Sticker>, private val model: EditImageViewModel) {
        suspend fun run() {
            // For store draft stickers
            val stickersStore = ArrayList<DraftItem>()

            for (item in stickers) {
                val id = model.drawableAssetRepository.drawableAssetDatabase.dao().findIdByName(item.drawableAssetId)
                // Stickers whose asset name has no database id are left out of the draft.
                if (id != null) {
                    stickersStore.add(
                        DraftItem(
                            id,
                            item.offsetX,
                            item.offsetY,
                            item.scale,
                            item.rotation,
                            item.width,
                            item.height
                        )
                    )
                }
            }

            // Save draft
            val tag = model.selectedTag
            // Without a selected tag nothing is written, not even the collected stickers.
            if (tag != null) {
                val saveRepository = model.draftSaveRepository
                val editor = saveRepository.preferences.edit()
                editor.putString("MAIN_IMAGE_KEY", tag)
                // apply() writes the preference asynchronously, so it may reach disk after
                // saveItems runs.
                editor.apply()
                saveRepository.draftSaveDatabase.dao().saveItems(stickersStore)
            }
        }
    }

}
