package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UnlockedStickerDao {
    /**
     * Not suspending; the query blocks the calling thread.
     */
    @Query("SELECT * FROM UnlockedSticker")
    fun getAll(): List<UnlockedSticker>

    /**
     * Records an unlock; UnlockedStickerCallback applies it again each time the sticker database
     * opens. Blocks the calling thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(sticker: UnlockedSticker)
}
