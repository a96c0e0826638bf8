/*
 * Implements the coroutine data-access methods for the CurrencyToken table on top of a Room
 * database. Each public method wraps one unit of work in a Callable and hands it to
 * CoroutinesRoom.execute, which runs it and resumes the given continuation with the result. The
 * read binds a pooled RoomSQLiteQuery and maps the first row to an AssetRecord. The writes open a
 * transaction and drive one of the two adapters built in the constructor. All of them share the
 * single database field.
 */
package app.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public final class CurrencyTokenDaoImpl implements AssetRecordDao {
    public final RoomDatabase database;
    public final CurrencyTokenInsertionAdapter insertionAdapter;
    public final CurrencyTokenUpdateAdapter updateAdapter;

    /**
     * Runs the update adapter's statement for one record inside a transaction. It is used by
     * insert, so that call rewrites the row whose id equals the record's flags value and adds no
     * row.
     */
    public class UpdateCallable implements Callable<Object> {
        final AssetRecord item;

        public UpdateCallable(AssetRecord record) {
            this.item = record;
        }

        @Override
        public Object call() throws Exception {
            CurrencyTokenDaoImpl.this.database.beginTransaction();
            try {
                CurrencyTokenUpdateAdapter currencyTokenUpdateAdapter = CurrencyTokenDaoImpl.this.updateAdapter;
                AssetRecord assetRecord = this.item;
                // The adapter hands out a shared compiled statement, and the inner finally returns
                // it even when binding or execution throws. The transaction is marked successful
                // only after the update runs, so an exception rolls it back.
                SupportSQLiteStatement acquire = currencyTokenUpdateAdapter.acquire();
                try {
                    currencyTokenUpdateAdapter.bind(acquire, assetRecord);
                    acquire.executeUpdateDelete();
                } finally {
                    currencyTokenUpdateAdapter.release(acquire);
                }
                CurrencyTokenDaoImpl.this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                CurrencyTokenDaoImpl.this.database.endTransaction();
            }
        }
    }

    /**
     * Maps the first row of the bound query to an AssetRecord, or yields null when no row matches.
     * currencyName and currencyAmount go to the constructor, and the id column goes to the flags
     * field.
     */
    public class FindCallable implements Callable<Object> {
        final RoomSQLiteQuery statement;

        public FindCallable(RoomSQLiteQuery statement) {
            this.statement = statement;
        }

        @Override
        public Object call() throws Exception {
            AssetRecord assetRecord = null;
            String string = null;
            Cursor query = CurrencyTokenDaoImpl.this.database.query(this.statement);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "currencyName");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "currencyAmount");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "id");
                if (query.moveToFirst()) {
                    if (!query.isNull(columnIndexOrThrow)) {
                        string = query.getString(columnIndexOrThrow);
                    }
                    int i = query.getInt(columnIndexOrThrow2);
                    AssetRecord assetRecord2 = new AssetRecord(string, i);
                    assetRecord2.flags = query.getInt(columnIndexOrThrow3);
                    assetRecord = assetRecord2;
                }
                return assetRecord;
            } finally {
                query.close();
                this.statement.release();
            }
        }
    }

    /**
     * Writes every record in one transaction. An exception rolls back all of them, while rows the
     * OR IGNORE insert skips still count as success.
     */
    public class InsertAllCallable implements Callable<Object> {
        final AssetRecord[] items;

        public InsertAllCallable(AssetRecord[] records) {
            this.items = records;
        }

        @Override
        public Object call() throws Exception {
            CurrencyTokenDaoImpl.this.database.beginTransaction();
            try {
                CurrencyTokenDaoImpl.this.insertionAdapter.insert(this.items);
                CurrencyTokenDaoImpl.this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                CurrencyTokenDaoImpl.this.database.endTransaction();
            }
        }
    }

    public CurrencyTokenDaoImpl(RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        this.insertionAdapter = new CurrencyTokenInsertionAdapter(database);
        new AtomicBoolean(false);
        this.updateAdapter = new CurrencyTokenUpdateAdapter(database);
    }

    @Override
    public final Object findAsset(String str, Continuation<? super AssetRecord> continuation) {
        // In SQLite, LIKE matches the whole name ignoring ASCII case unless the argument holds %
        // or _. With LIMIT 1 only the first match comes back, and a null argument is bound as
        // NULL, which matches nothing.
        RoomSQLiteQuery statementFilters = RoomSQLiteQuery.acquire("SELECT * FROM CurrencyToken WHERE currencyName LIKE ? LIMIT 1", 1);
        if (str == null) {
            statementFilters.bindNull(1);
        } else {
            statementFilters.bindString(1, str);
        }
        // false keeps this read outside a transaction, and the CancellationSignal lets the query
        // stop when the coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new FindCallable(statementFilters), (Continuation) continuation);
    }

    @Override
    public final Object insert(AssetRecord assetRecord, Continuation<? super Unit> continuation) {
        // true marks this call as a write that runs in a transaction.
        return CoroutinesRoom.execute(this.database, true, new UpdateCallable(assetRecord), (Continuation) continuation);
    }

    @Override
    public final Object insertAll(AssetRecord[] assetRecordArr, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertAllCallable(assetRecordArr), (Continuation) continuation);
    }
}
