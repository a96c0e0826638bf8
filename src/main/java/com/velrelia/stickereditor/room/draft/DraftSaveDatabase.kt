/*
 * Room database for DraftSavedSticker rows at schema version 3, with the two steps that bring
 * older files up to it. Migration1To2 rebuilds the table under the version 2 column definitions,
 * and Migration2To3 then adds orderPosition. The companion holds one shared instance of each
 * migration.
 */
package com.velrelia.stickereditor.room.draft

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import drafts.DraftDao

@Database(
    entities = [DraftSavedSticker::class],
    version = 3,
    exportSchema = true
)
abstract class DraftSaveDatabase : RoomDatabase() {
    abstract fun draftSaveDao(): DraftDao

    class Migration1To2 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `DraftSavedSticker_new` (`stickerId` INTEGER NOT NULL, `x` REAL NOT NULL DEFAULT 0.0, `y` REAL NOT NULL DEFAULT 0.0, `scaleX` REAL NOT NULL DEFAULT 0.0, `scaleY` REAL NOT NULL DEFAULT 0.0, `rotation` REAL NOT NULL DEFAULT 0.0, PRIMARY KEY(`stickerId`))")
            // INSERT with SELECT * copies by column position, so the old table must have exactly
            // these six columns in this order, or the statement fails.
            database.execSQL("INSERT INTO `DraftSavedSticker_new` SELECT * FROM `DraftSavedSticker`")
            // The old table is renamed aside first so the name DraftSavedSticker is free for the
            // copy, then it is dropped.
            database.execSQL("ALTER TABLE `DraftSavedSticker` RENAME TO `DraftSavedSticker_old`")
            database.execSQL("ALTER TABLE `DraftSavedSticker_new` RENAME TO `DraftSavedSticker`")
            database.execSQL("DROP TABLE IF EXISTS `DraftSavedSticker_old`")
        }
    }

    class Migration2To3 : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows all get orderPosition 0 from the default, so they tie.
            database.execSQL("ALTER TABLE `DraftSavedSticker` ADD COLUMN `orderPosition` INTEGER NOT NULL DEFAULT 0")
        }
    }

    companion object {
        val migration1To2 = Migration1To2()
        val migration2To3 = Migration2To3()
    }
}
