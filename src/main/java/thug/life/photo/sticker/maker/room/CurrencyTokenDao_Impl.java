/*
 * Implements CurrencyTokenDao on top of a RoomDatabase with prepared SQL statements. Each write
 * method runs in its own transaction through one of four statement adapters built in the
 * constructor, which bind a token's id, amount and name to the placeholders. The two read methods
 * bind their arguments, walk a cursor and rebuild CurrencyToken objects from the name and amount
 * columns, setting the id afterwards. Both close the cursor and release the pooled query in
 * finally, whether the read succeeds or throws.
 */
package thug.life.photo.sticker.maker.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CurrencyTokenDao_Impl implements CurrencyTokenDao {
  private final RoomDatabase __db;

  /**
   * Uses the ABORT conflict rule, so a duplicate id throws, and because insertAll wraps the batch
   * in one transaction, no row of that batch is kept.
   */
  private final EntityInsertionAdapter<CurrencyToken> __insertionAdapterOfCurrencyToken;

  private final EntityInsertionAdapter<CurrencyToken> __insertionAdapterOfCurrencyTokenIgnore;

  private final EntityDeletionOrUpdateAdapter<CurrencyToken> __deletionAdapterOfCurrencyToken;

  private final EntityDeletionOrUpdateAdapter<CurrencyToken> __updateAdapterOfCurrencyToken;

  public CurrencyTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurrencyToken = new EntityInsertionAdapter<CurrencyToken>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT key,
        // while any other id is stored as given; e.g. a new token with id 0 gets a fresh key, but
        // id 7 is written as 7 or hits the conflict rule.
        return "INSERT OR ABORT INTO `CurrencyToken` (`id`,`currencyAmount`,`currencyName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurrencyToken value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCurrencyAmount());
        // A null name is stored as SQL NULL, which the nullable currencyName column accepts.
        if (value.getCurrencyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrencyName());
        }
      }
    };
    this.__insertionAdapterOfCurrencyTokenIgnore = new EntityInsertionAdapter<CurrencyToken>(__db) {
      @Override
      public String createQuery() {
        // Binds the same way as the ABORT variant, but an existing id makes SQLite skip that row
        // and continue with the rest of the batch.
        return "INSERT OR IGNORE INTO `CurrencyToken` (`id`,`currencyAmount`,`currencyName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurrencyToken value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCurrencyAmount());
        if (value.getCurrencyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrencyName());
        }
      }
    };
    this.__deletionAdapterOfCurrencyToken = new EntityDeletionOrUpdateAdapter<CurrencyToken>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row, so the amount and name of the passed token play no part in
        // the delete.
        return "DELETE FROM `CurrencyToken` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurrencyToken value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCurrencyToken = new EntityDeletionOrUpdateAdapter<CurrencyToken>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value and in WHERE, so this update can never move a
        // row to another id, and a token whose id matches no row changes nothing.
        return "UPDATE OR ABORT `CurrencyToken` SET `id` = ?,`currencyAmount` = ?,`currencyName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurrencyToken value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCurrencyAmount());
        if (value.getCurrencyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrencyName());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final CurrencyToken... currencyTokens) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCurrencyToken.insert(currencyTokens);
      // Marked successful only after every row is inserted; if insert throws, endTransaction in
      // finally rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllIfNull(final CurrencyToken... ignoredCurrencyTokens) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCurrencyTokenIgnore.insert(ignoredCurrencyTokens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CurrencyToken currencyTokens) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A token whose id matches no row deletes nothing and is not an error, so the transaction
      // still commits.
      __deletionAdapterOfCurrencyToken.handle(currencyTokens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CurrencyToken currencyTokens) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCurrencyToken.handle(currencyTokens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CurrencyToken> getAll() {
    final String _sql = "SELECT * FROM CurrencyToken";
    // The query object comes from a shared pool and is returned by release() in finally, which
    // must run even if reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and a missing column throws instead of
      // reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyAmount");
      final int _cursorIndexOfCurrencyName = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyName");
      // Sized from the cursor's row count; an empty table yields an empty list, never null.
      final List<CurrencyToken> _result = new ArrayList<CurrencyToken>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CurrencyToken _item;
        final int _tmpCurrencyAmount;
        _tmpCurrencyAmount = _cursor.getInt(_cursorIndexOfCurrencyAmount);
        final String _tmpCurrencyName;
        if (_cursor.isNull(_cursorIndexOfCurrencyName)) {
          _tmpCurrencyName = null;
        } else {
          _tmpCurrencyName = _cursor.getString(_cursorIndexOfCurrencyName);
        }
        // The constructor takes only name and amount, so the id has to be set afterwards; an SQL
        // NULL name becomes a Java null.
        _item = new CurrencyToken(_tmpCurrencyName,_tmpCurrencyAmount);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CurrencyToken findByCurrencyName(final String currencyName) {
    final String _sql = "SELECT * FROM CurrencyToken WHERE currencyName LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and NULL LIKE anything is never true, so no row matches and the
    // method returns null.
    if (currencyName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currencyName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyAmount");
      final int _cursorIndexOfCurrencyName = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyName");
      final CurrencyToken _result;
      // With LIMIT 1 only the first match is read; with no ORDER BY, which row comes first when
      // several names match is left to SQLite.
      if (_cursor.moveToFirst()) {
        final int _tmpCurrencyAmount;
        _tmpCurrencyAmount = _cursor.getInt(_cursorIndexOfCurrencyAmount);
        final String _tmpCurrencyName;
        if (_cursor.isNull(_cursorIndexOfCurrencyName)) {
          _tmpCurrencyName = null;
        } else {
          _tmpCurrencyName = _cursor.getString(_cursorIndexOfCurrencyName);
        }
        _result = new CurrencyToken(_tmpCurrencyName,_tmpCurrencyAmount);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because none of this DAO's columns needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
