/*
 * Runs the draft's queries against Room on coroutines. loadAll reads the stickers in orderPosition
 * order, deleteAll empties the table, and saveItems empties the table and then inserts the new
 * list. The constructor builds the insertion adapter and the delete statement once from the shared
 * database. deleteAll and saveItems both reuse the delete statement. Each call hands its work to
 * CoroutinesRoom.execute, which suspends the caller until the body finishes.
 */
package drafts;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velrelia.stickereditor.room.draft.DraftSavedSticker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DraftDao on Room's runtime, in the form Room's generated DAOs take.
 */
public final class DraftDao_Impl implements DraftDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DraftSavedSticker> __insertionAdapterOfDraftSavedSticker;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds one DraftSavedSticker to the insert's seven placeholders. Because of OR REPLACE, a row
    // that clashes with an existing one on a unique key replaces it instead of failing.
    this.__insertionAdapterOfDraftSavedSticker = new EntityInsertionAdapter<DraftSavedSticker>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DraftSavedSticker` (`stickerId`,`x`,`y`,`scaleX`,`scaleY`,`rotation`,`orderPosition`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DraftSavedSticker value) {
        // The placeholder positions follow the column list in createQuery: 1 is stickerId and 7 is
        // orderPosition. A change to one side needs the same change to the other.
        stmt.bindLong(1, value.stickerId);
        stmt.bindDouble(2, value.x);
        stmt.bindDouble(3, value.y);
        stmt.bindDouble(4, value.scaleX);
        stmt.bindDouble(5, value.scaleY);
        stmt.bindDouble(6, value.rotation);
        stmt.bindLong(7, value.orderPosition);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DraftSavedSticker";
      }
    };
  }

  @Override
  public Object loadAll(Continuation<? super List<DraftSavedSticker>> continuation) {
    // The 0 means the query binds no arguments. The query object comes from Room's pool and goes
    // back to it through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DraftSavedSticker ORDER BY orderPosition", 0);
    // false means this plain read is not wrapped in a transaction. The CancellationSignal lets a
    // cancelled coroutine abort the query.
    return CoroutinesRoom.execute(__db, false, new CancellationSignal(), new Callable<List<DraftSavedSticker>>() {
      @Override
      public List<DraftSavedSticker> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Column indices are looked up by name once, before the loop. The lookup throws if the
          // table lacks a column.
          final int _stickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerId");
          final int _x = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _y = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _scaleX = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleX");
          final int _scaleY = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleY");
          final int _rotation = CursorUtil.getColumnIndexOrThrow(_cursor, "rotation");
          final int _orderPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPosition");
          // An empty table gives an empty list, not null.
          final List<DraftSavedSticker> _result = new ArrayList<DraftSavedSticker>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new DraftSavedSticker(_cursor.getInt(_stickerId), _cursor.getFloat(_x), _cursor.getFloat(_y),
                _cursor.getFloat(_scaleX), _cursor.getFloat(_scaleY), _cursor.getFloat(_rotation), _cursor.getInt(_orderPosition)));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is released in the outer finally, even when the delete throws, so
        // that the next caller can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object saveItems(final List<DraftSavedSticker> items, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // The delete and the insert share one transaction. If the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back too, so the
        // old draft stays. An empty list leaves the table empty.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __insertionAdapterOfDraftSavedSticker.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }
}
