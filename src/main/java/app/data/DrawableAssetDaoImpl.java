/*
 * Implements the Room data-access methods for the DrawableAsset table. observeAll returns LiveData
 * that the invalidation tracker refreshes when the table changes. findByIds, findById and
 * countByName bind a pooled RoomSQLiteQuery and pass a Callable to CoroutinesRoom.execute, which
 * resumes the continuation with the mapped result. unlock is a blocking write that compiles its
 * own statement. Every read builds DrawableAsset objects the same way: stickerId, drawableAssetId,
 * category, locked and remote go to the constructor, and the id column is assigned afterwards.
 */
package app.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import androidx.room.CoroutinesRoom;

import androidx.room.util.StringUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.InvalidationTracker;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

public final class DrawableAssetDaoImpl implements DrawableAssetDao {
    public final RoomDatabase database;

    public DrawableAssetDaoImpl(RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public final LiveData<List<DrawableAsset>> observeAll() {
        // The query has no parameters, so it is acquired with zero arguments. The same statement
        // serves every rerun of the callable below.
        final RoomSQLiteQuery statementFilters = RoomSQLiteQuery.acquire("SELECT * FROM DrawableAsset", 0);
        InvalidationTracker tracker = this.database.getInvalidationTracker();
        // Runs on each refresh and reads every row into a fresh list sized from the cursor count,
        // so an empty table gives an empty list rather than null.
        Callable<List<DrawableAsset>> callable = new Callable<List<DrawableAsset>>() {
            @Override
            public List<DrawableAsset> call() throws Exception {
                Cursor query = DrawableAssetDaoImpl.this.database.query(statementFilters);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "stickerId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "drawableAssetId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "category");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "locked");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "remote");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        int i = query.getInt(columnIndexOrThrow);
                        String str = null;
                        // The two text columns are checked for NULL and passed on as null; the int
                        // columns are read directly.
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        if (!query.isNull(columnIndexOrThrow3)) {
                            str = query.getString(columnIndexOrThrow3);
                        }
                        int i2 = query.getInt(columnIndexOrThrow4);
                        int i3 = query.getInt(columnIndexOrThrow5);
                        DrawableAsset drawableAsset = new DrawableAsset(i, string, str, i2, i3);
                        drawableAsset.id = query.getInt(columnIndexOrThrow6);
                        arrayList.add(drawableAsset);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }

            // The query is re-run on every change, so the statement is released only with the callable.
            public final void finalize() {
                statementFilters.release();
            }
        };
        // The table name tells the tracker which changes trigger a rerun of the callable, and
        // false runs each query outside a transaction.
        return tracker.createLiveData(new String[]{"DrawableAsset"}, false, callable);
    }

    @Override
    public final Object findByIds(String[] strArr, Continuation<? super DrawableAsset[]> continuation) {
        // Builds the IN list at run time with one placeholder per id: three ids give IN(?,?,?)
        // GROUP BY stickerId. In SQLite a lone MIN(id) makes the other selected columns come from
        // the row with the lowest id in each group. Each stickerId therefore appears once, as its
        // lowest-id row.
        StringBuilder builder = new StringBuilder("SELECT *, MIN(id) FROM DrawableAsset WHERE drawableAssetId IN(");
        int length = strArr.length;
        StringUtil.appendPlaceholders(builder, length);
        builder.append(") GROUP BY stickerId");
        // The argument count must equal the number of placeholders just appended, and parameters
        // are numbered from 1.
        final RoomSQLiteQuery statementFilters = RoomSQLiteQuery.acquire(builder.toString(), length + 0);
        int i = 1;
        for (String str : strArr) {
            // A null id is bound as SQL NULL, which no IN test matches, so it contributes no row.
            if (str == null) {
                statementFilters.bindNull(i);
            } else {
                statementFilters.bindString(i, str);
            }
            i++;
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<DrawableAsset[]>() {
            @Override
            public DrawableAsset[] call() throws Exception {
                Cursor query = DrawableAssetDaoImpl.this.database.query(statementFilters);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "stickerId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "drawableAssetId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "category");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "locked");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "remote");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    // Sized from the row count, so the loop fills the array exactly, and no
                    // matches give an empty array.
                    DrawableAsset[] drawableAssetArr = new DrawableAsset[query.getCount()];
                    int i = 0;
                    while (query.moveToNext()) {
                        int i2 = query.getInt(columnIndexOrThrow);
                        String str = null;
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        if (!query.isNull(columnIndexOrThrow3)) {
                            str = query.getString(columnIndexOrThrow3);
                        }
                        int i3 = query.getInt(columnIndexOrThrow4);
                        int i4 = query.getInt(columnIndexOrThrow5);
                        DrawableAsset drawableAsset = new DrawableAsset(i2, string, str, i3, i4);
                        drawableAsset.id = query.getInt(columnIndexOrThrow6);
                        drawableAssetArr[i] = drawableAsset;
                        i++;
                    }
                    return drawableAssetArr;
                } finally {
                    query.close();
                    // The query is released only after its cursor is closed, even when mapping
                    // throws.
                    statementFilters.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object findById(int i, Continuation<? super DrawableAsset> continuation) {
        // Looks up by stickerId, not by the id column. When several rows share that stickerId,
        // LIMIT 1 keeps just the first one SQLite returns, and no match yields null.
        final RoomSQLiteQuery statementFilters = RoomSQLiteQuery.acquire("SELECT * FROM DrawableAsset WHERE stickerId=? LIMIT 1", 1);
        statementFilters.bindLong(1, i);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<DrawableAsset>() {
            @Override
            public DrawableAsset call() throws Exception {
                DrawableAsset drawableAsset = null;
                String string = null;
                Cursor query = DrawableAssetDaoImpl.this.database.query(statementFilters);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "stickerId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "drawableAssetId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "category");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "locked");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "remote");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    if (query.moveToFirst()) {
                        int i = query.getInt(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        if (!query.isNull(columnIndexOrThrow3)) {
                            string = query.getString(columnIndexOrThrow3);
                        }
                        int i2 = query.getInt(columnIndexOrThrow4);
                        int i3 = query.getInt(columnIndexOrThrow5);
                        DrawableAsset drawableAsset2 = new DrawableAsset(i, string2, string, i2, i3);
                        drawableAsset = drawableAsset2;
                        drawableAsset2.id = query.getInt(columnIndexOrThrow6);
                    }
                    return drawableAsset;
                } finally {
                    query.close();
                    statementFilters.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object countByName(String str, Continuation<? super Integer> continuation) {
        // Returns the stickerId of the first row whose drawableAssetId equals the argument. It
        // gives null when no row matches or that value is NULL, and it does not count rows.
        final RoomSQLiteQuery statementFilters = RoomSQLiteQuery.acquire("SELECT stickerId FROM DrawableAsset WHERE drawableAssetId = ? LIMIT 1", 1);
        if (str == null) {
            statementFilters.bindNull(1);
        } else {
            statementFilters.bindString(1, str);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor query = DrawableAssetDaoImpl.this.database.query(statementFilters);
                try {
                    Integer num = null;
                    if (query.moveToFirst()) {
                        // Only one column is selected, so index 0 is stickerId.
                        if (!query.isNull(0)) {
                            num = Integer.valueOf(query.getInt(0));
                        }
                    }
                    return num;
                } finally {
                    query.close();
                    statementFilters.release();
                }
            }
        }, continuation);
    }

    @Override
    public final void unlock(int stickerId) {
        // Fails at once if the calling thread is inside a suspending Room transaction, since this
        // call blocks.
        this.database.assertNotSuspendingTransaction();
        // Clears locked on every row with this stickerId; when no row matches, the table is left
        // as it was.
        SupportSQLiteStatement statement = this.database.compileStatement("UPDATE DrawableAsset SET locked=0 WHERE stickerId=?");
        statement.bindLong(1, stickerId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction commits or rolls back. The nested finally still closes the statement
            // if that throws, and an IOException from close is dropped.
            try {
                this.database.endTransaction();
            } finally {
                try {
                    statement.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
