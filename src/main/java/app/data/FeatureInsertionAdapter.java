/*
 * Supplies Room with the insert statement for Feature and binds featureId, featureName, locked and
 * id to its four parameters in order.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FeatureInsertionAdapter extends EntityInsertionAdapter {
    public FeatureInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips rows that break a constraint. nullif writes an id of 0 as NULL and any
        // other id as given, so 4 stays 4.
        return "INSERT OR IGNORE INTO `Feature` (`featureId`,`featureName`,`locked`,`id`) VALUES (?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        Feature feature = (Feature) obj;
        statement.bindLong(1, (long) feature.featureId);
        String str = feature.featureName;
        // A null featureName throws NullPointerException before anything after the first parameter
        // is bound.
        kotlin.jvm.internal.Intrinsics.checkNotNull(str);
        statement.bindString(2, str);
        statement.bindLong(3, (long) feature.locked);
        statement.bindLong(4, (long) feature.id);
    }
}
