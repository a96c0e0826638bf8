package app.data;

import j1.d0_2;
import j1.p_2;

import n1.f_2;

public final class FeatureUpdateAdapter extends p_2<Feature> {
    public FeatureUpdateAdapter(d0_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // Bindings 4 and 5 both take feature.id, so the row is found by its id and keeps it.
        return "UPDATE OR ABORT `Feature` SET `featureId` = ?,`featureName` = ?,`locked` = ?,`id` = ? WHERE `id` = ?";
    }

    public final void e(f_2 statement, Object obj) {
        Feature feature = (Feature) obj;
        statement.P(1, (long) feature.featureId);
        String str = feature.featureName;
        dh.l_2.i(str);
        statement.r(2, str);
        statement.P(3, (long) feature.locked);
        statement.P(4, (long) feature.id);
        statement.P(5, (long) feature.id);
    }
}
