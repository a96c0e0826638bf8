/*
 * Implements ImglyDatabase on Room's runtime. createOpenHelper builds the SQLite helper, whose
 * callback creates, validates and opens the StickerRecord table and stamps its identity hash. The
 * invalidation tracker watches that one table, clearAllTables empties it, and stickerRecordDao
 * hands out one shared DAO.
 */
package com.velrelia.stickereditor.imgly.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ImglyDatabase on Room's runtime, in the form Room's generated databases take: the single
 * StickerRecord table at schema version 2.
 */
public final class ImglyDatabase_Impl extends ImglyDatabase {
  /**
   * Written once under the lock in stickerRecordDao; volatile so that a thread reading it outside
   * the lock sees a fully built DAO.
   */
  private volatile StickerRecordDao _stickerRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 2 is what Room compares with the file's user_version to choose between creating,
    // migrating or opening the file as it is.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The column list, the NOT NULL flags, the type default and id as autoincrement primary
        // key must match onValidateSchema exactly, and the DEFAULT 0 matches what the 1 to 2
        // migration adds.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StickerRecord` (`name` TEXT NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `rotation` REAL NOT NULL, `scale` REAL NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that RoomOpenHelper checks on each later open against
        // the hash passed below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '75444102dc49ef27ae40d011862bd4a8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs when Room falls back to wiping the file; each registered callback is then told of
        // the destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `StickerRecord`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker is initialized before user callbacks run,
        // so a callback that queries already uses a tracked connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers before a migration runs; this schema declares
        // no FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected shape of StickerRecord: every column is NOT NULL, only id has a primary key
        // position (1), and only type carries a default ("0").
        final HashMap<String, TableInfo.Column> _columnsStickerRecord = new HashMap<String, TableInfo.Column>(7);
        _columnsStickerRecord.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerRecord.put("x", new TableInfo.Column("x", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerRecord.put("y", new TableInfo.Column("y", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerRecord.put("rotation", new TableInfo.Column("rotation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerRecord.put("scale", new TableInfo.Column("scale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerRecord = new TableInfo("StickerRecord", _columnsStickerRecord, _foreignKeysStickerRecord, _indicesStickerRecord);
        // Reads the table as it exists in the file. If a migration left, say, type without its
        // default, the two infos differ and the open fails with the expected and found shapes in
        // the message.
        final TableInfo _existingStickerRecord = TableInfo.read(db, "StickerRecord");
        if (!_infoStickerRecord.equals(_existingStickerRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "StickerRecord(app.sticker.imgly.StickerRecord).\n"
                  + " Expected:\n" + _infoStickerRecord + "\n"
                  + " Found:\n" + _existingStickerRecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "75444102dc49ef27ae40d011862bd4a8", "75444102dc49ef27ae40d011862bd4a8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only StickerRecord is observed; there are no FTS shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StickerRecord");
  }

  @Override
  public void clearAllTables() {
    // Room throws if this is called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `StickerRecord`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete commits, the WAL is checkpointed and VACUUM reclaims space, but only
      // outside a transaction, since SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO uses no type converters, so its list is empty.
    _typeConvertersMap.put(StickerRecordDao.class, StickerRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both the spec set and the migration list are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public StickerRecordDao stickerRecordDao() {
    // Double-checked locking: the unlocked read skips the lock once the DAO exists, and the check
    // inside the lock keeps two threads from building two instances.
    if (_stickerRecordDao != null) {
      return _stickerRecordDao;
    } else {
      synchronized(this) {
        if(_stickerRecordDao == null) {
          _stickerRecordDao = new StickerRecordDao_Impl(this);
        }
        return _stickerRecordDao;
      }
    }
  }
}
