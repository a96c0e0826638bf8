/*
 * Reads and writes the UnlockedSticker table with blocking calls on the caller's thread. getAll
 * maps each row's stickerId to an UnlockedSticker. insert compiles a one-off statement, runs it in
 * a transaction and closes it.
 */
package app.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UnlockedStickerDaoImpl implements UnlockedStickerDao {
    public final RoomDatabase database;

    public UnlockedStickerDaoImpl(RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public final List<UnlockedSticker> getAll() {
        // The table name is written in lower case here but mixed case in insert. SQLite table
        // names ignore case, so both reach the same table.
        RoomSQLiteQuery statementFilters = RoomSQLiteQuery.acquire("SELECT * FROM unlockedsticker", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = this.database.query(statementFilters);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "stickerId");
            // Sized from the row count, so an empty table gives an empty list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new UnlockedSticker(query.getInt(columnIndexOrThrow)));
            }
            return arrayList;
        } finally {
            query.close();
            statementFilters.release();
        }
    }

    @Override
    public final void insert(UnlockedSticker sticker) {
        this.database.assertNotSuspendingTransaction();
        // OR REPLACE removes a row that clashes on a unique or primary key and writes the new one,
        // instead of failing.
        SupportSQLiteStatement statement = this.database.compileStatement("INSERT OR REPLACE INTO `UnlockedSticker` (`stickerId`) VALUES (?)");
        statement.bindLong(1, sticker.getStickerId());
        this.database.beginTransaction();
        try {
            statement.executeInsert();
            this.database.setTransactionSuccessful();
        } finally {
            // The nested finally closes the statement even if endTransaction throws; an
            // IOException from close is dropped.
            try {
                this.database.endTransaction();
            } finally {
                try {
                    statement.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
