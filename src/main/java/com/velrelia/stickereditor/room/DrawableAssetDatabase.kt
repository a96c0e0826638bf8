package com.velrelia.stickereditor.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.DrawableAsset
import app.data.DrawableAssetDao

/**
 * Version 12 with exported schema; any DrawableAsset change needs a version bump.
 */
@Database(
    entities = [DrawableAsset::class],
    version = 12,
    exportSchema = true
)
abstract class DrawableAssetDatabase : RoomDatabase() {
    abstract fun drawableAssetDao(): DrawableAssetDao
}
