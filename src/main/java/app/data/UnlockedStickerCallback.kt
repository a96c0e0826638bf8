/*
 * Each time the sticker database opens, re-applies every recorded unlock by clearing locked on all
 * DrawableAsset rows of each stored stickerId.
 */
package app.data

import androidx.room.RoomDatabase.Callback
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velrelia.stickereditor.room.UnlockedStickerDatabase

class UnlockedStickerCallback(
    val database: UnlockedStickerDatabase
) : Callback() {
    override fun onOpen(db: SupportSQLiteDatabase) {
        // getAll is not suspending, so it runs on whichever thread opens the database.
        database.unlockedStickerDao().getAll().forEach { stickerRecord ->
            val query = "UPDATE DrawableAsset SET locked=0 WHERE stickerId=${stickerRecord.stickerId}"
            db.execSQL(query)
        }
    }
}
