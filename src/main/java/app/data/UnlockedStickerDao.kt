package app.data

import androidx.room.Dao
import androidx.room.Query

@Dao
interface UnlockedStickerDao {
    /**
     * Not suspending; the query blocks the calling thread.
     */
    @Query("SELECT * FROM UnlockedSticker")
    fun getAll(): List<UnlockedSticker>
}
