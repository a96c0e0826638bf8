/*
 * Room DAO for the stored sticker layers: reads them in id order, deletes them all, or swaps the
 * whole set in one transaction.
 */
package com.velrelia.stickereditor.imgly.database

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.sticker.imgly.StickerRecord

@Dao
interface StickerRecordDao {
    @Query("SELECT * FROM StickerRecord ORDER BY id")
    fun getAll(): List<StickerRecord>

    @Query("DELETE FROM StickerRecord")
    fun deleteAll()

    /**
     * Replaces the stored layers with these in one transaction.
     */
    @Transaction
    fun replaceAll(records: List<StickerRecord>)
}
