/*
 * Supplies Room with the insert statement for CurrencyToken and binds an AssetRecord's assetName,
 * sortOrder and flags to its three parameters, in that order.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CurrencyTokenInsertionAdapter extends EntityInsertionAdapter {
    public CurrencyTokenInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that breaks a table constraint instead of failing. nullif writes
        // flags 0 as NULL and flags 5 as 5.
        return "INSERT OR IGNORE INTO `CurrencyToken` (`currencyName`,`currencyAmount`,`id`) VALUES (?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        AssetRecord assetRecord = (AssetRecord) obj;
        String str = assetRecord.assetName;
        // A null assetName throws NullPointerException here, before the statement is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNull(str);
        statement.bindString(1, str);
        statement.bindLong(2, assetRecord.sortOrder);
        statement.bindLong(3, assetRecord.flags);
    }
}
