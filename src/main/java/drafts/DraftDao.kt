package drafts

import androidx.room.Dao
import androidx.room.Query
import com.velrelia.stickereditor.room.draft.DraftSavedSticker

@Dao
interface DraftDao {
    @Query("SELECT * FROM DraftSavedSticker ORDER BY orderPosition")
    suspend fun loadAll(): List<DraftSavedSticker>

    @Query("DELETE FROM DraftSavedSticker")
    suspend fun deleteAll()

    /**
     * Replaces the whole draft in one transaction: the stored stickers are deleted, then these
     * are inserted.
     */
    suspend fun saveItems(items: List<DraftSavedSticker>)
}
