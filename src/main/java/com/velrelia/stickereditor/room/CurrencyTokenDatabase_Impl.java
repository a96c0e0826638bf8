/*
 * Opens the SQLite store behind a single CurrencyToken table and builds its DAO on demand.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, validates and drops that table at
 * schema version 1, then hands it to the configured helper factory. When the file opens, the base
 * class runs createAllTables or onValidateSchema, and then onOpen. onOpen stores the database and
 * starts the invalidation tracker from createInvalidationTracker, which watches only
 * CurrencyToken. clearAllTables and currencyTokenDao both work through the open helper held by the
 * base class.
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

import app.data.AssetRecordDao;
import app.data.CurrencyTokenDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CurrencyTokenDatabase_Impl extends CurrencyTokenDatabase {
  /**
   * Written once, under the lock in currencyTokenDao. It is volatile so that a thread reading it
   * without the lock sees a fully built DAO.
   */
  public volatile CurrencyTokenDaoImpl _currencyTokenDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 1 is the schema version. The first hash must match the one createAllTables writes into
    // room_master_table, or opening an existing file fails the identity check. The helper also
    // accepts the second hash.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // The cast assumes the helper factory supplies framework-backed databases; any other
        // SupportSQLiteDatabase throws ClassCastException here.
        final FrameworkSQLiteDatabase db = (FrameworkSQLiteDatabase) _db;
        // SQLite fills id through AUTOINCREMENT, so an id is not handed out again after its row is
        // deleted. currencyName may be NULL, while currencyAmount may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CurrencyToken` (`currencyName` TEXT, `currencyAmount` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row at that fixed id, so running this on an existing master
        // table overwrites the hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27a08a7f66f60fbc99352eb1e5aa8508')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        final FrameworkSQLiteDatabase db = (FrameworkSQLiteDatabase) _db;
        // IF EXISTS lets this succeed even when the table was never created.
        db.execSQL("DROP TABLE IF EXISTS `CurrencyToken`");
        if (CurrencyTokenDatabase_Impl.this.mCallbacks != null) {
          int _size = CurrencyTokenDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            // Registered callbacks must not be null.
            Objects.requireNonNull(CurrencyTokenDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        // Runs only after createAllTables on a fresh file. Callbacks receive the new database in
        // registration order, and a null list skips the loop.
        if (CurrencyTokenDatabase_Impl.this.mCallbacks != null) {
          int _size = CurrencyTokenDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CurrencyTokenDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised, and both happen before the
        // callbacks, so a callback already sees a fully opened database.
        CurrencyTokenDatabase_Impl.this.mDatabase = _db;
        CurrencyTokenDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (CurrencyTokenDatabase_Impl.this.mCallbacks != null) {
          int _size = CurrencyTokenDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CurrencyTokenDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any full-text-search sync triggers before migration steps alter tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape column by column. In each Column the boolean means NOT NULL,
        // and the next number is the primary-key position, where 0 means not part of the key, so
        // only id has 1.
        final HashMap<String, TableInfo.Column> _columnsCurrencyToken = new HashMap<String, TableInfo.Column>(3);
        _columnsCurrencyToken.put("currencyName", new TableInfo.Column("currencyName", "TEXT", false, 0, null, 1));
        _columnsCurrencyToken.put("currencyAmount", new TableInfo.Column("currencyAmount", "INTEGER", true, 0, null, 1));
        _columnsCurrencyToken.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrencyToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrencyToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrencyToken = new TableInfo("CurrencyToken", _columnsCurrencyToken, _foreignKeysCurrencyToken, _indicesCurrencyToken);
        final TableInfo _existingCurrencyToken = TableInfo.read(_db, "CurrencyToken");
        // equals compares columns, foreign keys and indices. For example, a file whose
        // currencyAmount allowed NULL would show notNull false under Found and fail here; the
        // message prints both shapes.
        if (! _infoCurrencyToken.equals(_existingCurrencyToken)) {
          return new RoomOpenHelper.ValidationResult(false, "CurrencyToken(com.velrelia.stickereditor.room.CurrencyToken).\n"
                  + " Expected:\n" + _infoCurrencyToken + "\n"
                  + " Found:\n" + _existingCurrencyToken);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "27a08a7f66f60fbc99352eb1e5aa8508", "51d3f4afc3923f154412de925a2fdbad");
    final Context _context = config.context;
    final String _name = config.name;
    // A null context is rejected here, before the factory is asked to open anything.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // A null name from the configuration gives an in-memory database; both trailing flags stay
    // off.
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
      // Deletes rows but keeps the table and its AUTOINCREMENT counter, so new ids continue past
      // the highest id ever used.
      _db.execSQL("DELETE FROM `CurrencyToken`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if the delete throws, so the transaction is always closed; without
      // setTransactionSuccessful the delete rolls back.
      super.endTransaction();
      // A full checkpoint moves the write-ahead log into the main file once the transaction has
      // ended. The cursor is closed at once because only this side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so both maps are empty and CurrencyToken is the only
    // table observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CurrencyToken");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO class to the type converter classes it needs; the empty list means the builder
    // supplies none.
    _typeConvertersMap.put(AssetRecordDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations; any upgrade uses the Migration objects held in the configuration.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  public final AssetRecordDao currencyTokenDao() {
    // Fast path without locking once the DAO exists. The second null check inside the lock stops
    // two threads that both saw null from each building one.
    if (_currencyTokenDao != null) {
      return _currencyTokenDao;
    } else {
      synchronized(this) {
        if(_currencyTokenDao == null) {
          _currencyTokenDao = new CurrencyTokenDaoImpl(this);
        }
        return _currencyTokenDao;
      }
    }
  }
}
