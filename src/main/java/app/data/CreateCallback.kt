/*
 * Room callback whose onCreate runs on first database creation and does nothing.
 */
package app.data

import androidx.room.RoomDatabase.Callback
import androidx.sqlite.db.SupportSQLiteDatabase

class CreateCallback : Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
    }
}
