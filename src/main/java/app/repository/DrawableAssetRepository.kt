/*
 * Gives access to drawable assets through a LiveData that observes all of them, and through a
 * suspending id lookup that logs query failures and returns an empty array.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.data.DrawableAsset
import app.sticker.filters.ErrorLogger
import com.velrelia.stickereditor.room.DrawableAssetDatabase
import com.velrelia.stickereditor.room.UnlockedStickerDatabase
import kotlinx.coroutines.CancellationException

class DrawableAssetRepository constructor(
    val drawableAssetDatabase: DrawableAssetDatabase,
    unlockedStickerDatabase: UnlockedStickerDatabase,
) {

    val assets: LiveData<List<DrawableAsset>> = drawableAssetDatabase.drawableAssetDao().observeAll()

    suspend fun findByDrawableAssetIds(vararg ids: String): Array<DrawableAsset> {
        return try {
            drawableAssetDatabase.drawableAssetDao().findByIds(*ids)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates rather than being swallowed by
            // the general catch below.
            throw e
        } catch (e: Exception) {
            ErrorLogger.log(Exception("Database query: $e"))
            emptyArray()
        }
    }

}
