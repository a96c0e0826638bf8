/*
 * Opens the SQLite store behind a single UnlockedSticker table and builds its DAO lazily.
 * createOpenHelper gives the configured helper factory a RoomOpenHelper delegate for schema
 * version 1, which creates, validates or drops the table as the base class requires. onOpen keeps
 * the database, starts the invalidation tracker for UnlockedSticker, and then notifies callbacks.
 * clearAllTables and unlockedStickerDao both use the open helper that the base class holds.
 */
package com.velrelia.stickereditor.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.data.UnlockedStickerDao;
import app.data.UnlockedStickerDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class UnlockedStickerDatabase_Impl extends UnlockedStickerDatabase {
  /**
   * Only written inside unlockedStickerDao's lock; volatile ensures threads reading it without the
   * lock see the finished DAO.
   */
  public volatile UnlockedStickerDaoImpl _unlockedStickerDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 1 is the schema version. An existing file's stored hash must equal the first string, which
    // createAllTables writes, and the second string is also accepted.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Assumes the factory yields framework-backed databases, since this cast throws
        // ClassCastException for any other kind.
        final FrameworkSQLiteDatabase db = (FrameworkSQLiteDatabase) _db;
        // stickerId is the sole column and the primary key, so each sticker id appears at most
        // once. There is no AUTOINCREMENT here, so the caller supplies the values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UnlockedSticker` (`stickerId` INTEGER NOT NULL, PRIMARY KEY(`stickerId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one hash row at the fixed id no matter how often this runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e838a2862b2f1e94b290f90d9f9db22b')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        final FrameworkSQLiteDatabase db = (FrameworkSQLiteDatabase) _db;
        // IF EXISTS avoids an error when the table is missing.
        db.execSQL("DROP TABLE IF EXISTS `UnlockedSticker`");
        if (UnlockedStickerDatabase_Impl.this.mCallbacks != null) {
          int _size = UnlockedStickerDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Registered callbacks must not be null.
            Objects.requireNonNull(UnlockedStickerDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a newly created file. Each callback gets the database in list order, and
        // nothing runs when the list is null.
        if (UnlockedStickerDatabase_Impl.this.mCallbacks != null) {
          int _size = UnlockedStickerDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UnlockedStickerDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The database is recorded and the tracker started before any callback, so callbacks see a
        // fully opened instance.
        UnlockedStickerDatabase_Impl.this.mDatabase = _db;
        UnlockedStickerDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (UnlockedStickerDatabase_Impl.this.mCallbacks != null) {
          int _size = UnlockedStickerDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            UnlockedStickerDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops full-text-search sync triggers before migration steps.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The single expected column is NOT NULL and sits at position 1 of the primary key.
        final HashMap<String, TableInfo.Column> _columnsUnlockedSticker = new HashMap<String, TableInfo.Column>(1);
        _columnsUnlockedSticker.put("stickerId", new TableInfo.Column("stickerId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnlockedSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnlockedSticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnlockedSticker = new TableInfo("UnlockedSticker", _columnsUnlockedSticker, _foreignKeysUnlockedSticker, _indicesUnlockedSticker);
        final TableInfo _existingUnlockedSticker = TableInfo.read(_db, "UnlockedSticker");
        // Fails on any difference in columns, foreign keys or indices. For example, a file where
        // stickerId is not the key would show position 0 under Found against 1 under Expected.
        if (! _infoUnlockedSticker.equals(_existingUnlockedSticker)) {
          return new RoomOpenHelper.ValidationResult(false, "UnlockedSticker(com.velrelia.stickereditor.room.UnlockedSticker).\n"
                  + " Expected:\n" + _infoUnlockedSticker + "\n"
                  + " Found:\n" + _existingUnlockedSticker);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e838a2862b2f1e94b290f90d9f9db22b", "70060d0ed035fe760275400db77d554b");
    final Context _context = config.context;
    final String _name = config.name;
    // A null context is rejected before the factory is used.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // With a null name the database lives in memory; both trailing flags are off.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Removes every unlocked sticker id while keeping the table itself.
      _db.execSQL("DELETE FROM `UnlockedSticker`");
      super.setTransactionSuccessful();
    } finally {
      // Closes the transaction on every path, and a delete that throws before
      // setTransactionSuccessful is rolled back.
      super.endTransaction();
      // Writes the write-ahead log back into the main file after the transaction; the cursor is
      // closed at once because it yields nothing needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so only UnlockedSticker is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UnlockedSticker");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the type converters each DAO class needs; the empty list asks for none.
    _typeConvertersMap.put(UnlockedStickerDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations; upgrades rely on the configuration's Migration objects alone.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  public final UnlockedStickerDao unlockedStickerDao() {
    // Returns without locking after the first build. The second null check under the lock ensures
    // racing threads share one UnlockedStickerDaoImpl.
    if (_unlockedStickerDao != null) {
      return _unlockedStickerDao;
    } else {
      synchronized(this) {
        if(_unlockedStickerDao == null) {
          _unlockedStickerDao = new UnlockedStickerDaoImpl(this);
        }
        return _unlockedStickerDao;
      }
    }
  }
}
