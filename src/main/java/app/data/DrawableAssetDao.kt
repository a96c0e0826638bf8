package app.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

@Dao
interface DrawableAssetDao {
    /**
     * Returns 1 when a row has this name and 0 otherwise; names are unique, so it is never more.
     */
    @Query("SELECT COUNT(*) > 0 AS count FROM DrawableAsset WHERE name=:name")
    suspend fun countByName(name: String): Int?


    /**
     * Find all assets by their names
     */
    @Query("SELECT * FROM DrawableAsset WHERE name IN(:ids)")
    suspend fun findByIds(vararg ids: String): Array<DrawableAsset>

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM DrawableAsset WHERE id=:id")
    suspend fun findById(id: Int): DrawableAsset?

    @Query("SELECT * FROM DrawableAsset")
    fun observeAll(): LiveData<List<DrawableAsset>>

    /**
     * Unlocks every row of this sticker (a sticker listed in two categories has two rows).
     */
    @Query("UPDATE DrawableAsset SET locked=0 WHERE stickerId=:stickerId")
    fun unlock(stickerId: Int)
}
