/*
 * Room database at schema version 1, with an exported schema, that stores AssetRecord rows and
 * reaches them through AssetRecordDao.
 */
package com.velrelia.stickereditor.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.AssetRecord
import app.data.AssetRecordDao

@Database(
    entities = [AssetRecord::class],
    version = 1,
    exportSchema = true
)
abstract class CurrencyTokenDatabase : RoomDatabase() {
    abstract fun currencyTokenDao(): AssetRecordDao
}
