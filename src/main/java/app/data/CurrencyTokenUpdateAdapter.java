/*
 * Supplies Room with the update statement for CurrencyToken and binds an AssetRecord to it,
 * finding the row by id.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CurrencyTokenUpdateAdapter extends EntityDeletionOrUpdateAdapter<AssetRecord> {
    public CurrencyTokenUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT stops this statement on a constraint violation and undoes its changes. When no
        // row has the id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `CurrencyToken` SET `currencyName` = ?,`currencyAmount` = ?,`id` = ? WHERE `id` = ?";
    }

    public final void bind(SupportSQLiteStatement statement, AssetRecord obj) {
        AssetRecord assetRecord = (AssetRecord) obj;
        String str = assetRecord.assetName;
        kotlin.jvm.internal.Intrinsics.checkNotNull(str);
        statement.bindString(1, str);
        statement.bindLong(2, assetRecord.sortOrder);
        statement.bindLong(3, assetRecord.flags);
        // flags is bound both as the new id and as the WHERE key, so the id column keeps its
        // value. A record with flags 3 rewrites the row whose id is 3.
        statement.bindLong(4, assetRecord.flags);
    }
}
