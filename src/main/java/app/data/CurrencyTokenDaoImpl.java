package app.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.view.util.b0;

import j1.d0_2;
import j1.i0_2;

import l1.b_2;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import n1.f_2;

import zc.d_2;

import wc.i_2;

public final class CurrencyTokenDaoImpl implements AssetRecordDao {
    public final d0_2 database;
    public final CurrencyTokenInsertionAdapter insertionAdapter;
    public final CurrencyTokenUpdateAdapter updateAdapter;

    /**
     * Writes through the UPDATE statement keyed on the record's flags value. A record whose id
     * matches no row leaves the table unchanged.
     */
    public class UpdateCallable implements Callable<Object> {
        final AssetRecord item;

        public UpdateCallable(AssetRecord record) {
            this.item = record;
        }

        @Override
        public Object call() throws Exception {
            // o() is reached only when the write completes without throwing. k() always runs, in
            // finally.
            CurrencyTokenDaoImpl.this.database.c();
            try {
                CurrencyTokenUpdateAdapter currencyTokenUpdateAdapter = CurrencyTokenDaoImpl.this.updateAdapter;
                AssetRecord assetRecord = this.item;
                f_2 acquire = currencyTokenUpdateAdapter.a();
                try {
                    currencyTokenUpdateAdapter.e(acquire, assetRecord);
                    acquire.w();
                } finally {
                    // The acquired statement is handed back even when binding or execution throws.
                    currencyTokenUpdateAdapter.d(acquire);
                }
                CurrencyTokenDaoImpl.this.database.o();
                return i_2.a;
            } finally {
                CurrencyTokenDaoImpl.this.database.k();
            }
        }
    }

    public class FindCallable implements Callable<Object> {
        final i0_2 statement;

        public FindCallable(i0_2 statement) {
            this.statement = statement;
        }

        @Override
        public Object call() throws Exception {
            AssetRecord assetRecord = null;
            String string = null;
            Cursor query = CurrencyTokenDaoImpl.this.database.n(this.statement);
            try {
                // Indexes are resolved by column name, so the table's column order does not
                // matter.
                int columnIndexOrThrow = b_2.a(query, "currencyName");
                int columnIndexOrThrow2 = b_2.a(query, "currencyAmount");
                int columnIndexOrThrow3 = b_2.a(query, "id");
                // Only the first row is read, and no match returns null. A NULL currencyName gives
                // a record with a null name.
                if (query.moveToFirst()) {
                    if (!query.isNull(columnIndexOrThrow)) {
                        string = query.getString(columnIndexOrThrow);
                    }
                    int i = query.getInt(columnIndexOrThrow2);
                    AssetRecord assetRecord2 = new AssetRecord(string, i);
                    // The id column is stored in flags.
                    assetRecord2.flags = query.getInt(columnIndexOrThrow3);
                    assetRecord = assetRecord2;
                }
                return assetRecord;
            } finally {
                query.close();
                // Released here because each FindCallable runs only once.
                this.statement.release();
            }
        }
    }

    public class InsertAllCallable implements Callable<Object> {
        final AssetRecord[] items;

        public InsertAllCallable(AssetRecord[] records) {
            this.items = records;
        }

        @Override
        public Object call() throws Exception {
            CurrencyTokenDaoImpl.this.database.c();
            try {
                CurrencyTokenDaoImpl.this.insertionAdapter.h(this.items);
                CurrencyTokenDaoImpl.this.database.o();
                return i_2.a;
            } finally {
                CurrencyTokenDaoImpl.this.database.k();
            }
        }
    }

    public CurrencyTokenDaoImpl(d0_2 database) {
        this.database = database;
        new AtomicBoolean(false);
        this.insertionAdapter = new CurrencyTokenInsertionAdapter(database);
        new AtomicBoolean(false);
        this.updateAdapter = new CurrencyTokenUpdateAdapter(database);
    }

    @Override
    public final Object findAsset(String str, d_2<? super AssetRecord> continuation) {
        // LIKE ignores ASCII case and treats % and _ in str as wildcards. With no ORDER BY, LIMIT
        // 1 returns whichever match comes first.
        i0_2 statementFilters = i0_2.b("SELECT * FROM CurrencyToken WHERE currencyName LIKE ? LIMIT 1", 1);
        if (str == null) {
            // A null name binds SQL NULL, which LIKE never matches, so the result is null.
            statementFilters.A(1);
        } else {
            statementFilters.r(1, str);
        }
        return b0.a(this.database, new CancellationSignal(), new FindCallable(statementFilters), continuation);
    }

    @Override
    public final Object insert(AssetRecord assetRecord, d_2<? super i_2> continuation) {
        return b0.c(this.database, new UpdateCallable(assetRecord), continuation);
    }

    @Override
    public final Object insertAll(AssetRecord[] assetRecordArr, d_2<? super i_2> continuation) {
        return b0.c(this.database, new InsertAllCallable(assetRecordArr), continuation);
    }
}
