/*
 * Room database at schema version 1, with an exported schema, that stores UnlockedSticker rows and
 * reaches them through UnlockedStickerDao.
 */
package com.velrelia.stickereditor.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.UnlockedSticker
import app.data.UnlockedStickerDao

@Database(
    entities = [UnlockedSticker::class],
    version = 1,
    exportSchema = true
)
abstract class UnlockedStickerDatabase : RoomDatabase() {
    abstract fun unlockedStickerDao(): UnlockedStickerDao
}
