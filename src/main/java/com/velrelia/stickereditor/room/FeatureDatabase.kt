package com.velrelia.stickereditor.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.Feature
import app.data.StickerAssetDao

/**
 * Version 1 with exported schema; any Feature change needs a version bump.
 */
@Database(
    entities = [Feature::class],
    version = 1,
    exportSchema = true
)
abstract class FeatureDatabase : RoomDatabase() {
    abstract fun featureDao(): StickerAssetDao
}
