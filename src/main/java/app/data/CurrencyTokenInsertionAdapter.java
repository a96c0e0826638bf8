package app.data;

import j1.d0_2;
import j1.q;

import n1.f_2;

public final class CurrencyTokenInsertionAdapter extends q {
    public CurrencyTokenInsertionAdapter(d0_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // OR IGNORE silently skips a row that conflicts with an existing one. nullif binds an id
        // of 0 as NULL rather than 0.
        return "INSERT OR IGNORE INTO `CurrencyToken` (`currencyName`,`currencyAmount`,`id`) VALUES (?,?,nullif(?, 0))";
    }

    @Override
    public final void e(f_2 statement, Object obj) {
        AssetRecord assetRecord = (AssetRecord) obj;
        String str = assetRecord.assetName;
        dh.l_2.i(str);
        statement.r(1, str);
        statement.P(2, assetRecord.sortOrder);
        statement.P(3, assetRecord.flags);
    }
}
