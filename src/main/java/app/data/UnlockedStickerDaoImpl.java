package app.data;

import android.database.Cursor;

import j1.d0_2;
import j1.i0_2;

import l1.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UnlockedStickerDaoImpl implements UnlockedStickerDao {
    public final d0_2 database;

    public UnlockedStickerDaoImpl(d0_2 database) {
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public final List<UnlockedSticker> getAll() {
        i0_2 statementFilters = i0_2.b("SELECT * FROM unlockedsticker", 0);
        this.database.b();
        Cursor query = this.database.n(statementFilters);
        try {
            int columnIndexOrThrow = b_2.a(query, "stickerId");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new UnlockedSticker(query.getInt(columnIndexOrThrow)));
            }
            return arrayList;
        } finally {
            query.close();
            // Released here because the statement is built anew on each call.
            statementFilters.release();
        }
    }
}
