/*
 * Restores the saved draft by reading the main image URL from private shared preferences and the
 * items from the draft database. It then copies the asset id and remote flag from the drawable
 * asset database into each item.
 */
package app.repository

import android.content.Context
import drafts.DraftSave
import com.velrelia.stickereditor.room.DrawableAssetDatabase
import com.velrelia.stickereditor.room.draft.DraftSaveDatabase

/**
 * Repository that restores the saved draft from the draft and drawable asset databases.
 */
class DraftSaveRepository constructor(
    val draftSaveDatabase: DraftSaveDatabase,
    val drawableAssetDatabase: DrawableAssetDatabase,
    context: Context
) {

    val preferences = context.getSharedPreferences("DraftSaveRepository", Context.MODE_PRIVATE)

    suspend fun restoreDraft(): DraftSave? {
        val mainImageUrl = preferences.getString("MAIN_IMAGE_KEY", null)
        val draftItems = draftSaveDatabase.draftSaveDao().loadAll()
        // Items with no matching asset keep their stored values.
        draftItems.forEach { draftItem ->
            drawableAssetDatabase.drawableAssetDao().findById(draftItem.stickerId)?.also {
                draftItem.drawableAssetId = it.drawableAssetId!!
                draftItem.remote = it.remote
            }
        }
        // With no stored main image URL the result is null, even if draft items exist.
        return mainImageUrl?.let { DraftSave(it, draftItems) }
    }

}
