/*
 * Carries out StickerRecordDao's queries against the database it is built with. A reusable insert
 * adapter and a shared delete statement serve deleteAll and replaceAll, and getAll maps each row
 * of the table, in id order, to a StickerRecord.
 */
package com.velrelia.stickereditor.imgly.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.sticker.imgly.StickerRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * StickerRecordDao on Room's runtime, in the form Room's generated DAOs take.
 */
public final class StickerRecordDao_Impl implements StickerRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StickerRecord> __insertionAdapterOfStickerRecord;

  /**
   * One compiled DELETE is reused across calls; each acquire must be paired with a release, as the
   * finally blocks do.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StickerRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerRecord = new EntityInsertionAdapter<StickerRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new record with id 0 gets the next autoincrement
        // id, while a nonzero id that already exists aborts the insert.
        return "INSERT OR ABORT INTO `StickerRecord` (`name`,`x`,`y`,`rotation`,`scale`,`type`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerRecord value) {
        // Bind positions follow the column list in createQuery, from 1 for name through 7 for id.
        stmt.bindString(1, value.name);
        stmt.bindDouble(2, value.x);
        stmt.bindDouble(3, value.y);
        stmt.bindDouble(4, value.rotation);
        stmt.bindDouble(5, value.scale);
        stmt.bindLong(6, value.type);
        stmt.bindLong(7, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM StickerRecord";
      }
    };
  }

  @Override
  public List<StickerRecord> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StickerRecord ORDER BY id", 0);
    // Room forbids this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order of SELECT * does not matter; a missing column
      // throws.
      final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _x = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
      final int _y = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
      final int _rotation = CursorUtil.getColumnIndexOrThrow(_cursor, "rotation");
      final int _scale = CursorUtil.getColumnIndexOrThrow(_cursor, "scale");
      final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<StickerRecord> _result = new ArrayList<StickerRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StickerRecord _item = new StickerRecord(_cursor.getString(_name), _cursor.getDouble(_x), _cursor.getDouble(_y),
            _cursor.getFloat(_rotation), _cursor.getDouble(_scale), _cursor.getInt(_type));
        // id is not a constructor argument, so it is set after the record is built.
        _item.id = _cursor.getInt(_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the query is released back to Room's pool even when mapping
      // throws.
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void replaceAll(final List<StickerRecord> records) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Delete and insert share one transaction. If an insert aborts, setTransactionSuccessful is
      // skipped and the delete is rolled back too; an empty list just empties the table.
      _stmt.executeUpdateDelete();
      __insertionAdapterOfStickerRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
