/*
 * Room access to AssetRecord rows: insert uses Room's default abort and fails on a duplicate name
 * or sortOrder, while insertAll skips any clashing row.
 */
package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AssetRecordDao {
    @Insert
    suspend fun insert(assetRecord: AssetRecord)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(vararg assetRecords: AssetRecord)

    @Query("SELECT * FROM AssetRecord WHERE assetName=:name LIMIT 1")
    suspend fun findAsset(name: String): AssetRecord
}
