/*
 * Supplies Room with the update statement for Feature and binds a Feature to it, finding the row
 * by id.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FeatureUpdateAdapter extends EntityDeletionOrUpdateAdapter<Feature> {
    public FeatureUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT undoes this statement on a constraint violation. An id that matches no row
        // changes nothing and raises no error.
        return "UPDATE OR ABORT `Feature` SET `featureId` = ?,`featureName` = ?,`locked` = ?,`id` = ? WHERE `id` = ?";
    }

    public final void bind(SupportSQLiteStatement statement, Feature obj) {
        Feature feature = (Feature) obj;
        statement.bindLong(1, (long) feature.featureId);
        String str = feature.featureName;
        kotlin.jvm.internal.Intrinsics.checkNotNull(str);
        statement.bindString(2, str);
        statement.bindLong(3, (long) feature.locked);
        statement.bindLong(4, (long) feature.id);
        // id is bound both as the new value and as the WHERE key, so the row keeps its id. A
        // Feature with id 2 rewrites row 2.
        statement.bindLong(5, (long) feature.id);
    }
}
