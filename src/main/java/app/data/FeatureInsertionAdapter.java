package app.data;

import j1.d0_2;
import j1.q;

import n1.f_2;

public final class FeatureInsertionAdapter extends q {
    public FeatureInsertionAdapter(d0_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // OR IGNORE leaves an existing conflicting row untouched and skips the new one. nullif
        // binds an id of 0 as NULL rather than 0.
        return "INSERT OR IGNORE INTO `Feature` (`featureId`,`featureName`,`locked`,`id`) VALUES (?,?,?,nullif(?, 0))";
    }

    @Override
    public final void e(f_2 statement, Object obj) {
        Feature feature = (Feature) obj;
        statement.P(1, (long) feature.featureId);
        String str = feature.featureName;
        dh.l_2.i(str);
        statement.r(2, str);
        statement.P(3, (long) feature.locked);
        statement.P(4, (long) feature.id);
    }
}
