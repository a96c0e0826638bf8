/*
 * Backs CurrencyTokenDatabase with Room's SQLite open helper for schema version 1, whose only data
 * table is CurrencyToken. The delegate passed to RoomOpenHelper creates, drops, opens and
 * validates that table, and the identity hash it writes to room_master_table is passed alongside
 * it so that later opens can check the schema. createInvalidationTracker watches the same table
 * for changes, clearAllTables empties it, and CurrencyTokenDao hands out one DAO per database
 * instance, created on first use.
 */
package thug.life.photo.sticker.maker.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CurrencyTokenDatabase_Impl extends CurrencyTokenDatabase {
  /**
   * volatile so that the double-checked lazy creation in CurrencyTokenDao gives other threads a
   * fully built DAO.
   */
  private volatile CurrencyTokenDao _currencyTokenDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // With AUTOINCREMENT, keys of deleted rows are not reused, which together with nullif(?,
        // 0) in the DAO's inserts gives each new token a key never used before.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CurrencyToken` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `currencyAmount` INTEGER NOT NULL, `currencyName` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps room_master_table at one row holding the current
        // identity hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27a08a7f66f60fbc99352eb1e5aa8508')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table, then tells each registered callback that a destructive
        // migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `CurrencyToken`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored before the invalidation tracker and the callbacks run, so both
        // already see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape mirrors the CREATE TABLE above: id is a non-null INTEGER and the
        // first primary-key column, currencyAmount is a non-null INTEGER, currencyName is a
        // nullable TEXT, and there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsCurrencyToken = new HashMap<String, TableInfo.Column>(3);
        _columnsCurrencyToken.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyToken.put("currencyAmount", new TableInfo.Column("currencyAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyToken.put("currencyName", new TableInfo.Column("currencyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrencyToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrencyToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrencyToken = new TableInfo("CurrencyToken", _columnsCurrencyToken, _foreignKeysCurrencyToken, _indicesCurrencyToken);
        final TableInfo _existingCurrencyToken = TableInfo.read(_db, "CurrencyToken");
        // Any difference from the table found on disk gives an invalid result whose message lists
        // both the expected and the found layout.
        if (! _infoCurrencyToken.equals(_existingCurrencyToken)) {
          return new RoomOpenHelper.ValidationResult(false, "CurrencyToken(thug.life.photo.sticker.maker.room.CurrencyToken).\n"
                  + " Expected:\n" + _infoCurrencyToken + "\n"
                  + " Found:\n" + _existingCurrencyToken);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "27a08a7f66f60fbc99352eb1e5aa8508", "752bbe52f0c8b7be97da8bf095f81cb9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only CurrencyToken is tracked; there are no shadow tables or views to map onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CurrencyToken");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Removes every row but keeps the table, and DELETE does not reset the AUTOINCREMENT
      // counter, so keys keep rising after a clear.
      _db.execSQL("DELETE FROM `CurrencyToken`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the WAL is checkpointed and the file vacuumed to give back
      // space; VACUUM cannot run inside a transaction, hence the check for an outer one still
      // open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CurrencyTokenDao.class, CurrencyTokenDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CurrencyTokenDao CurrencyTokenDao() {
    // Fast path without locking; the check inside synchronized makes sure two racing threads build
    // only one DAO.
    if (_currencyTokenDao != null) {
      return _currencyTokenDao;
    } else {
      synchronized(this) {
        if(_currencyTokenDao == null) {
          _currencyTokenDao = new CurrencyTokenDao_Impl(this);
        }
        return _currencyTokenDao;
      }
    }
  }
}
