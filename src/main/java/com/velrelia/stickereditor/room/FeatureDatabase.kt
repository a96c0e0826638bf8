package com.velrelia.stickereditor.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.StickerAssetDao

/**
 * Version 1 with exported schema; any StickerAsset change needs a version bump.
 */
@Database(
    entities = [StickerAsset::class],
    version = 1,
    exportSchema = true
)
abstract class FeatureDatabase : RoomDatabase() {
    abstract fun featureDao(): StickerAssetDao
}
