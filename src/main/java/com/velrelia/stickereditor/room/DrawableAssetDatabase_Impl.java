/*
 * Opens the SQLite store behind a single DrawableAsset table and builds its DAO lazily.
 * createOpenHelper passes a RoomOpenHelper delegate for schema version 12 to the configured helper
 * factory. That delegate creates the table on a fresh file, checks its shape on an existing one,
 * and drops it when asked. On every open, onOpen records the database, starts the invalidation
 * tracker that watches DrawableAsset, and notifies registered callbacks. clearAllTables and
 * drawableAssetDao both use the open helper kept by the base class.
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

import app.data.DrawableAssetDao;
import app.data.DrawableAssetDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class DrawableAssetDatabase_Impl extends DrawableAssetDatabase {
  /**
   * Assigned only inside the synchronized block of drawableAssetDao. volatile makes the finished
   * DAO visible to threads that read it without the lock.
   */
  public volatile DrawableAssetDaoImpl _drawableAssetDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 12 is the schema version compared against the file's stored version. The first hash has to
    // equal the one createAllTables stores, or an existing file fails the identity check; the
    // second is also accepted.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(12) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Precondition: the helper factory must produce framework-backed databases, since any
        // other SupportSQLiteDatabase makes this cast throw ClassCastException.
        final FrameworkSQLiteDatabase db = (FrameworkSQLiteDatabase) _db;
        // stickerId, locked and remote are NOT NULL integers, while drawableAssetId and category
        // may be NULL. id comes from AUTOINCREMENT and is not reused after a delete.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DrawableAsset` (`stickerId` INTEGER NOT NULL, `drawableAssetId` TEXT, `category` TEXT, `locked` INTEGER NOT NULL, `remote` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE leaves exactly one row at the fixed id, so a rerun overwrites the hash
        // rather than adding a row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b00b3d7b6ee6ab2347d03bd24dec070f')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        final FrameworkSQLiteDatabase db = (FrameworkSQLiteDatabase) _db;
        // IF EXISTS keeps this from failing when the table is absent.
        db.execSQL("DROP TABLE IF EXISTS `DrawableAsset`");
        if (DrawableAssetDatabase_Impl.this.mCallbacks != null) {
          int _size = DrawableAssetDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Registered callbacks must not be null.
            Objects.requireNonNull(DrawableAssetDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        // Fires only for a newly created file, after createAllTables. Callbacks run in list order,
        // and the loop is skipped when no list is set.
        if (DrawableAssetDatabase_Impl.this.mCallbacks != null) {
          int _size = DrawableAssetDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            DrawableAssetDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored first, then the tracker is set up, and only then do callbacks
        // run, so a callback works against a fully initialised instance.
        DrawableAssetDatabase_Impl.this.mDatabase = _db;
        DrawableAssetDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (DrawableAssetDatabase_Impl.this.mCallbacks != null) {
          int _size = DrawableAssetDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            DrawableAssetDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops full-text-search sync triggers ahead of any migration step.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Six expected columns. The boolean marks NOT NULL, and the number after it is the
        // primary-key position, 0 for non-key columns, so only id carries 1.
        final HashMap<String, TableInfo.Column> _columnsDrawableAsset = new HashMap<String, TableInfo.Column>(6);
        _columnsDrawableAsset.put("stickerId", new TableInfo.Column("stickerId", "INTEGER", true, 0, null, 1));
        _columnsDrawableAsset.put("drawableAssetId", new TableInfo.Column("drawableAssetId", "TEXT", false, 0, null, 1));
        _columnsDrawableAsset.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsDrawableAsset.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, 1));
        _columnsDrawableAsset.put("remote", new TableInfo.Column("remote", "INTEGER", true, 0, null, 1));
        _columnsDrawableAsset.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrawableAsset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrawableAsset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrawableAsset = new TableInfo("DrawableAsset", _columnsDrawableAsset, _foreignKeysDrawableAsset, _indicesDrawableAsset);
        // Reads the shape the file actually has, for comparison with the expected one.
        final TableInfo _existingDrawableAsset = TableInfo.read(_db, "DrawableAsset");
        // Any difference in columns, foreign keys or indices fails. For instance, if remote had
        // been created nullable, Found shows notNull false where Expected has true, and the
        // message prints both.
        if (! _infoDrawableAsset.equals(_existingDrawableAsset)) {
          return new RoomOpenHelper.ValidationResult(false, "DrawableAsset(com.velrelia.stickereditor.room.DrawableAsset).\n"
                  + " Expected:\n" + _infoDrawableAsset + "\n"
                  + " Found:\n" + _existingDrawableAsset);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b00b3d7b6ee6ab2347d03bd24dec070f", "b9bc0849d94b241236951a267e083263");
    final Context _context = config.context;
    final String _name = config.name;
    // Rejects a missing context before the factory is called.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // A null configuration name opens an in-memory database; the two trailing flags are both off.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless main-thread queries are allowed in the configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Removes every row but keeps the table and its AUTOINCREMENT counter, so later ids continue
      // above the highest one used.
      _db.execSQL("DELETE FROM `DrawableAsset`");
      super.setTransactionSuccessful();
    } finally {
      // Always closes the transaction, even if the delete throws. If setTransactionSuccessful was
      // not reached, the delete is rolled back.
      super.endTransaction();
      // Forces the write-ahead log into the main database file after the transaction ends. The
      // cursor is closed immediately because no rows are read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist here, so the tracker observes DrawableAsset alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DrawableAsset");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists, per DAO class, the type converters it requires; the empty list means none has to be
    // registered on the builder.
    _typeConvertersMap.put(DrawableAssetDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations. Moving to version 12 from an older file depends on the Migration
    // objects in the configuration.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  public final DrawableAssetDao drawableAssetDao() {
    // Returns without locking once built. Re-checking inside the lock ensures only one
    // DrawableAssetDaoImpl is created when threads race.
    if (_drawableAssetDao != null) {
      return _drawableAssetDao;
    } else {
      synchronized(this) {
        if(_drawableAssetDao == null) {
          _drawableAssetDao = new DrawableAssetDaoImpl(this);
        }
        return _drawableAssetDao;
      }
    }
  }
}
