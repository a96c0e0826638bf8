/*
 * Implements the data-access methods for the Feature table. getCurrent and insert block on the
 * caller's thread, while insertAll hands its work to CoroutinesRoom.execute and resumes the
 * continuation afterwards. insert writes through the update adapter and insertAll through the
 * insertion adapter. Both adapters are created once in the constructor and share the database.
 */
package app.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

public final class FeatureDaoImpl implements StickerAssetDao {
    public final RoomDatabase database;
    public final FeatureInsertionAdapter insertionAdapter;
    public final FeatureUpdateAdapter updateAdapter;

    /**
     * Inserts every feature in one transaction. Rows the OR IGNORE insert skips do not fail it,
     * while an exception rolls back the whole batch.
     */
    public class InsertAllCallable implements Callable<Object> {
        final Feature[] items;

        public InsertAllCallable(Feature[] featureArr) {
            this.items = featureArr;
        }

        @Override
        public Object call() throws Exception {
            FeatureDaoImpl.this.database.beginTransaction();
            try {
                FeatureDaoImpl.this.insertionAdapter.insert(this.items);
                FeatureDaoImpl.this.database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                FeatureDaoImpl.this.database.endTransaction();
            }
        }
    }

    public FeatureDaoImpl(RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        this.insertionAdapter = new FeatureInsertionAdapter(database);
        new AtomicBoolean(false);
        this.updateAdapter = new FeatureUpdateAdapter(database);
    }

    @Override
    public final Feature getCurrent() {
        // Always asks for the name Brush. In SQLite, LIKE without wildcards matches the whole name
        // ignoring ASCII case, and only the first matching row is mapped, or null when none
        // matches.
        RoomSQLiteQuery statementFilters = RoomSQLiteQuery.acquire("SELECT * FROM Feature WHERE featureName LIKE ?", 1);
        statementFilters.bindString(1, "Brush");
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        String str = null;
        Feature feature = null;
        Cursor query = db.query(statementFilters);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "featureId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "featureName");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "locked");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "id");
            if (query.moveToFirst()) {
                int i = query.getInt(columnIndexOrThrow);
                if (!query.isNull(columnIndexOrThrow2)) {
                    str = query.getString(columnIndexOrThrow2);
                }
                int i2 = query.getInt(columnIndexOrThrow3);
                Feature feature2 = new Feature(i, str, i2);
                feature2.id = query.getInt(columnIndexOrThrow4);
                feature = feature2;
            }
            return feature;
        } finally {
            query.close();
            statementFilters.release();
        }
    }

    @Override
    public final void insert(final Feature feature) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            FeatureUpdateAdapter featureUpdateAdapter = this.updateAdapter;
            // The shared statement goes back in the inner finally. If the update throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back.
            SupportSQLiteStatement acquire = featureUpdateAdapter.acquire();
            try {
                featureUpdateAdapter.bind(acquire, feature);
                acquire.executeUpdateDelete();
            } finally {
                featureUpdateAdapter.release(acquire);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Object insertAll(Feature[] featureArr, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertAllCallable(featureArr), (Continuation) continuation);
    }
}
