package app.data;

import j1.d0_2;
import j1.p_2;

import n1.f_2;

public final class CurrencyTokenUpdateAdapter extends p_2<AssetRecord> {
    public CurrencyTokenUpdateAdapter(d0_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // The row is matched by binding 4, the same flags value that binding 3 writes to id, so
        // the id stays unchanged.
        return "UPDATE OR ABORT `CurrencyToken` SET `currencyName` = ?,`currencyAmount` = ?,`id` = ? WHERE `id` = ?";
    }

    public final void e(f_2 statement, Object obj) {
        AssetRecord assetRecord = (AssetRecord) obj;
        String str = assetRecord.assetName;
        dh.l_2.i(str);
        statement.r(1, str);
        statement.P(2, assetRecord.sortOrder);
        statement.P(3, assetRecord.flags);
        statement.P(4, assetRecord.flags);
    }
}
