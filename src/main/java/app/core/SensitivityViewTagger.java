/*
 * Marks a view sensitive by setting its sl_sensitivity tag to true, then records a SENSITIVE
 * metric event through the Settings2 given to the constructor.
 */
package app.core;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import thug.life.photo.sticker.maker.R;

public final class SensitivityViewTagger implements SensitivityApi {
    public final Settings2 metricsHandler;

    public SensitivityViewTagger(Network network, Settings2 settings2) {
        Intrinsics.checkNotNullParameter(network, "sensitivityHandler");
        Intrinsics.checkNotNullParameter(settings2, "metricsHandler");
        this.metricsHandler = settings2;
    }

    @Override // app.core.SensitivityApi
    public final void markSensitive(View view) {
        view.setTag(R.id.sl_sensitivity, Boolean.TRUE);
        this.metricsHandler.record(MetricEvent.Sensitivity.SENSITIVE);
    }
}
