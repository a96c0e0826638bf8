package app.data;

import android.database.Cursor;

import app.view.util.b0;

import j1.d0_2;
import j1.i0_2;

import l1.b_2;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import n1.f_2;

import zc.d_2;

public final class FeatureDaoImpl implements StickerAssetDao {
    public final d0_2 database;
    public final FeatureInsertionAdapter insertionAdapter;
    public final FeatureUpdateAdapter updateAdapter;

    public class InsertAllCallable implements Callable<Object> {
        final Feature[] items;

        public InsertAllCallable(Feature[] featureArr) {
            this.items = featureArr;
        }

        @Override
        public Object call() throws Exception {
            FeatureDaoImpl.this.database.c();
            try {
                FeatureDaoImpl.this.insertionAdapter.h(this.items);
                FeatureDaoImpl.this.database.o();
                return wc.i_2.a;
            } finally {
                FeatureDaoImpl.this.database.k();
            }
        }
    }

    public FeatureDaoImpl(d0_2 database) {
        this.database = database;
        new AtomicBoolean(false);
        this.insertionAdapter = new FeatureInsertionAdapter(database);
        new AtomicBoolean(false);
        this.updateAdapter = new FeatureUpdateAdapter(database);
    }

    /**
     * Runs on the calling thread. The name is fixed to Brush and matched with LIKE, so ASCII case
     * is ignored.
     */
    @Override
    public final Feature getCurrent() {
        i0_2 statementFilters = i0_2.b("SELECT * FROM Feature WHERE featureName LIKE ?", 1);
        statementFilters.r(1, "Brush");
        this.database.b();
        d0_2 db = this.database;
        String str = null;
        Feature feature = null;
        Cursor query = db.n(statementFilters);
        try {
            int columnIndexOrThrow = b_2.a(query, "featureId");
            int columnIndexOrThrow2 = b_2.a(query, "featureName");
            int columnIndexOrThrow3 = b_2.a(query, "locked");
            int columnIndexOrThrow4 = b_2.a(query, "id");
            // Only the first matching row is read, and no match returns null.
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

    /**
     * Writes through the UPDATE statement keyed on feature.id, so a feature with no matching row
     * changes nothing. o() is reached only when the write completes, and k() always runs.
     */
    @Override
    public final void insert(final Feature feature) {
        this.database.b();
        this.database.c();
        try {
            FeatureUpdateAdapter featureUpdateAdapter = this.updateAdapter;
            f_2 acquire = featureUpdateAdapter.a();
            try {
                featureUpdateAdapter.e(acquire, feature);
                acquire.w();
            } finally {
                // The statement is handed back even when binding or execution throws.
                featureUpdateAdapter.d(acquire);
            }
            this.database.o();
        } finally {
            this.database.k();
        }
    }

    @Override
    public final Object insertAll(Feature[] featureArr, d_2<? super wc.i_2> continuation) {
        return b0.c(this.database, new InsertAllCallable(featureArr), continuation);
    }
}
