/*
 * Opens the SQLite store behind a single Feature table and creates its DAO on first request.
 * createOpenHelper builds a RoomOpenHelper delegate for schema version 1 and hands it to the
 * configured helper factory. The base class calls that delegate to create or validate the table,
 * and then onOpen. onOpen keeps the database, starts the invalidation tracker limited to Feature,
 * and runs registered callbacks. clearAllTables and featureDao reach the data through the base
 * class's open helper.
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

import app.data.FeatureDaoImpl;
import app.data.StickerAssetDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class FeatureDatabase_Impl extends FeatureDatabase {
  /**
   * Set once, inside featureDao's lock. Being volatile lets unlocked readers see the completed
   * DAO.
   */
  public volatile FeatureDaoImpl _featureDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 1 is the schema version. The first hash must equal the one written by createAllTables for an
    // existing file to pass the identity check, and the helper accepts the second as well.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // The factory has to supply framework-backed databases; anything else makes this cast
        // throw ClassCastException.
        final FrameworkSQLiteDatabase db = (FrameworkSQLiteDatabase) _db;
        // featureId and locked are NOT NULL, featureName may be NULL, and id is assigned by
        // AUTOINCREMENT and never reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Feature` (`featureId` INTEGER NOT NULL, `featureName` TEXT, `locked` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single hash row at the fixed id across repeated runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '640fb19ef3ce33c94899ab30d694a172')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        final FrameworkSQLiteDatabase db = (FrameworkSQLiteDatabase) _db;
        // IF EXISTS lets the drop succeed when the table was never made.
        db.execSQL("DROP TABLE IF EXISTS `Feature`");
        if (FeatureDatabase_Impl.this.mCallbacks != null) {
          int _size = FeatureDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Registered callbacks must not be null.
            Objects.requireNonNull(FeatureDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        // Only reached for a new file, after its tables exist. Callbacks are called in
        // registration order, and the loop is skipped when the list is null.
        if (FeatureDatabase_Impl.this.mCallbacks != null) {
          int _size = FeatureDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            FeatureDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // Storing the database and starting the tracker come before the callbacks, so a callback
        // sees an instance that is ready for use.
        FeatureDatabase_Impl.this.mDatabase = _db;
        FeatureDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (FeatureDatabase_Impl.this.mCallbacks != null) {
          int _size = FeatureDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            FeatureDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears full-text-search sync triggers before migrations change any table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Four expected columns. The boolean is NOT NULL, and the next number is the primary-key
        // position, 0 outside the key, which leaves id as the only column at 1.
        final HashMap<String, TableInfo.Column> _columnsFeature = new HashMap<String, TableInfo.Column>(4);
        _columnsFeature.put("featureId", new TableInfo.Column("featureId", "INTEGER", true, 0, null, 1));
        _columnsFeature.put("featureName", new TableInfo.Column("featureName", "TEXT", false, 0, null, 1));
        _columnsFeature.put("locked", new TableInfo.Column("locked", "INTEGER", true, 0, null, 1));
        _columnsFeature.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeature = new TableInfo("Feature", _columnsFeature, _foreignKeysFeature, _indicesFeature);
        final TableInfo _existingFeature = TableInfo.read(_db, "Feature");
        // A mismatch in columns, foreign keys or indices fails validation. For example, a nullable
        // featureId would appear with notNull false under Found, and the message prints both
        // shapes.
        if (! _infoFeature.equals(_existingFeature)) {
          return new RoomOpenHelper.ValidationResult(false, "Feature(com.velrelia.stickereditor.room.Feature).\n"
                  + " Expected:\n" + _infoFeature + "\n"
                  + " Found:\n" + _existingFeature);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "640fb19ef3ce33c94899ab30d694a172", "0533524fc114cd914b582969f2a72c42");
    final Context _context = config.context;
    final String _name = config.name;
    // A null context is refused before any helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // A null name opens an in-memory database; both trailing flags are false.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless the configuration permits main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Empties the table but keeps its AUTOINCREMENT counter, so the next id follows the highest
      // ever assigned.
      _db.execSQL("DELETE FROM `Feature`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction on every path. When the delete throws, setTransactionSuccessful is
      // skipped and the delete rolls back.
      super.endTransaction();
      // Copies the write-ahead log into the main file after the transaction, then closes the
      // cursor at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so Feature is the one table watched for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Feature");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Per DAO class, the type converters it needs; an empty list means none has to be provided.
    _typeConvertersMap.put(StickerAssetDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations; upgrades use only the Migration objects in the configuration.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  public final StickerAssetDao featureDao() {
    // Lock-free return once created. The inner null check prevents a second FeatureDaoImpl when
    // two threads pass the first check together.
    if (_featureDao != null) {
      return _featureDao;
    } else {
      synchronized(this) {
        if(_featureDao == null) {
          _featureDao = new FeatureDaoImpl(this);
        }
        return _featureDao;
      }
    }
  }
}
