/*
 * Room database of StickerRecord rows at schema version 2, with the migration that lifts a version
 * 1 file to it.
 */
package com.velrelia.stickereditor.imgly.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.sticker.imgly.StickerRecord

@Database(
    entities = [StickerRecord::class],
    version = 2,
    exportSchema = false
)
abstract class ImglyDatabase : RoomDatabase() {
    abstract fun stickerRecordDao(): StickerRecordDao

    companion object {
        /**
         * Version 1 stored no asset type; existing layers become local stickers (type 0).
         */
        @JvmField
        val MIGRATION: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The DEFAULT 0 must match the default that schema validation expects for type, or
                // opening a migrated file fails.
                db.execSQL("ALTER TABLE `StickerRecord` ADD COLUMN `type` INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
