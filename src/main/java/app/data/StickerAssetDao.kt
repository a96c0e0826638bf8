/*
 * Room access to the Feature table: getCurrent reads only the row with rowid 1 and blocks, insert
 * aborts on conflict, and insertAll skips conflicts.
 */
package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StickerAssetDao {
    @Query("SELECT * FROM Feature WHERE rowid=1")
    fun getCurrent(): Feature?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(outline: Feature)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(vararg outline: Feature)
}
