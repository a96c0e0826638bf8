/*
 * Room database implementation for a single table, DraftSavedSticker. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and validates that table and forwards create and
 * open events to the registered callbacks. The identity hash written into room_master_table is the
 * same string passed to RoomOpenHelper, which lets Room match the stored schema against this code.
 * clearAllTables empties the table in a transaction, and draftSaveDao lazily creates one shared
 * DraftDao_Impl.
 */
package com.velrelia.stickereditor.room.draft;

import android.content.Context;

import drafts.DraftDao;
import drafts.DraftDao_Impl;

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

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class DraftSaveDatabase_Impl
extends DraftSaveDatabase
{
    /**
     * Volatile so that the unlocked read in draftSaveDao sees a fully constructed DAO published by
     * another thread.
     */
    public volatile DraftDao_Impl _draftSaveDao;

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs)
    {
        // There are no auto-migrations, so the list is empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public void clearAllTables()
    {
        // Room throws here when called on the main thread, because the delete blocks on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try
        {
            super.beginTransaction();
            // Deletes every row. A failure leaves the transaction unsuccessful, so endTransaction
            // rolls it back.
            db.execSQL("DELETE FROM `DraftSavedSticker`");
            super.setTransactionSuccessful();
        }
        finally
        {
            super.endTransaction();
            // Runs even if the delete failed. The FULL checkpoint moves WAL contents into the main
            // database file, and the cursor is closed immediately because only the side effect is
            // needed.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker()
    {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // No shadow tables or views are mapped, so the tracker watches only DraftSavedSticker.
        return new InvalidationTracker(this, hashMap, hashMap2, new String[] {"DraftSavedSticker"});
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration)
    {
        // The 3 passed to the delegate is the schema version Room compares against the stored
        // database version.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(3){
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase)
            {
                ((FrameworkSQLiteDatabase) supportSQLiteDatabase).execSQL("CREATE TABLE IF NOT EXISTS `DraftSavedSticker` (`stickerId` INTEGER NOT NULL, `x` REAL NOT NULL DEFAULT 0.0, `y` REAL NOT NULL DEFAULT 0.0, `scaleX` REAL NOT NULL DEFAULT 0.0, `scaleY` REAL NOT NULL DEFAULT 0.0, `rotation` REAL NOT NULL DEFAULT 0.0, `orderPosition` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`stickerId`))");
                ((FrameworkSQLiteDatabase) supportSQLiteDatabase).execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((FrameworkSQLiteDatabase) supportSQLiteDatabase).execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a11757bc1bedd9e178144eeab4461b9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase)
            {
                ((FrameworkSQLiteDatabase) supportSQLiteDatabase).execSQL("DROP TABLE IF EXISTS `DraftSavedSticker`");
                List list = DraftSaveDatabase_Impl.this.mCallbacks;
                if(list != null)
                {
                    int i = list.size();
                    for(int j = 0; j < i; ++j)
                    {
                        Objects.requireNonNull((RoomDatabase.Callback)DraftSaveDatabase_Impl.this.mCallbacks.get(j));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase)
            {
                // Callbacks are notified in list order; a null list means none were registered.
                List list = DraftSaveDatabase_Impl.this.mCallbacks;
                if(list != null)
                {
                    int i = list.size();
                    for(int j = 0; j < i; ++j)
                    {
                        ((RoomDatabase.Callback)DraftSaveDatabase_Impl.this.mCallbacks.get(j)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase)
            {
                // The database and the invalidation tracker are set up before any callback's
                // onOpen runs, so callbacks see an initialized database object.
                DraftSaveDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                DraftSaveDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List list = DraftSaveDatabase_Impl.this.mCallbacks;
                if(list != null)
                {
                    int i = list.size();
                    for(int j = 0; j < i; ++j)
                    {
                        ((RoomDatabase.Callback)DraftSaveDatabase_Impl.this.mCallbacks.get(j)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {}

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase)
            {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase)
            {
                // Expected columns mirror the CREATE statement: stickerId is primary key position
                // 1, and every other column has position 0 and a default of "0.0" or "0".
                HashMap hashMap = new HashMap(7);
                hashMap.put("stickerId", new TableInfo.Column("stickerId", "INTEGER", true, 1, null, 1));
                hashMap.put("x", new TableInfo.Column("x", "REAL", true, 0, "0.0", 1));
                hashMap.put("y", new TableInfo.Column("y", "REAL", true, 0, "0.0", 1));
                hashMap.put("scaleX", new TableInfo.Column("scaleX", "REAL", true, 0, "0.0", 1));
                hashMap.put("scaleY", new TableInfo.Column("scaleY", "REAL", true, 0, "0.0", 1));
                hashMap.put("rotation", new TableInfo.Column("rotation", "REAL", true, 0, "0.0", 1));
                hashMap.put("orderPosition", new TableInfo.Column("orderPosition", "INTEGER", true, 0, "0", 1));
                TableInfo tableInfo = new TableInfo("DraftSavedSticker", hashMap, new HashSet(0), new HashSet(0));
                TableInfo tableInfo2 = TableInfo.read(supportSQLiteDatabase, "DraftSavedSticker");
                // Any difference in a column's type, nullability, key position or default, or in
                // the indices or foreign keys, fails validation with both descriptions in the
                // message.
                if(!tableInfo.equals(tableInfo2))
                {
                    return new RoomOpenHelper.ValidationResult(false, "DraftSavedSticker(com.velrelia.stickereditor.room.draft.DraftSavedSticker).\n Expected:\n" + tableInfo + "\n" + " Found:\n" + tableInfo2);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8a11757bc1bedd9e178144eeab4461b9", "f3fd73548c06237360f832115a469a13");
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        // Checked before building the configuration, so a missing context fails here rather than
        // inside the factory.
        if(context == null)
        {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, name, openHelperCallback, false, false);
        // The factory in databaseConfiguration builds the actual SQLite helper around
        // openHelperCallback.
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public DraftDao draftSaveDao()
    {
        DraftDao draftDao;
        // Fast path without a lock once the DAO exists.
        if(this._draftSaveDao != null)
        {
            return this._draftSaveDao;
        }
        synchronized(this)
        {
            // Rechecked under the lock, so two threads racing past the first check still create
            // only one DraftDao_Impl.
            if(this._draftSaveDao == null)
            {
                this._draftSaveDao = new DraftDao_Impl(this);
            }
            draftDao = this._draftSaveDao;
        }
        return draftDao;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
    {
        // No auto-migration specs are required.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        HashMap hashMap = new HashMap();
        // DraftDao is registered with an empty list, meaning it needs no type converters.
        hashMap.put(DraftDao.class, Collections.emptyList());
        return hashMap;
    }

}
