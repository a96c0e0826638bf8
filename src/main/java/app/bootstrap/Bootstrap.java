/*
 * Builds the application's startup wiring: the constructor null-checks all eight dependencies,
 * keeps the EventTracker, wraps the ExcludedScreens in an ApiHolder and calls into several of the
 * others in a fixed order. registerCallback later forwards named property builders to that
 * retained tracker.
 */
package app.bootstrap;

import app.core.ClassFilter;
import app.core.EventSource;
import app.core.EventTracker;
import app.core.ExcludedScreens;
import app.core.LogApi;
import app.core.Marker;
import app.core.SensitivityApi;
import app.core.ViewSource;

import kotlin.jvm.internal.Intrinsics;

import app.property.PropertyBuilder;

public final class Bootstrap {
    public final ApiHolder apiHolder;
    public final EventTracker coreApi;

    public Bootstrap(
            EventTracker coreApi,
            ViewSource userApi,
            EventSource sessionApi,
            Marker setupConfigurationApi,
            ExcludedScreens preferencesApi,
            ClassFilter stateApi,
            LogApi logApi,
            SensitivityApi sensitivityApi) {
        Intrinsics.checkNotNullParameter(coreApi, "coreApi");
        Intrinsics.checkNotNullParameter(userApi, "userApi");
        Intrinsics.checkNotNullParameter(sessionApi, "sessionApi");
        Intrinsics.checkNotNullParameter(setupConfigurationApi, "setupConfigurationApi");
        Intrinsics.checkNotNullParameter(preferencesApi, "preferencesApi");
        Intrinsics.checkNotNullParameter(stateApi, "stateApi");
        Intrinsics.checkNotNullParameter(logApi, "logApi");
        Intrinsics.checkNotNullParameter(sensitivityApi, "sensitivityApi");
        this.coreApi = coreApi;
        sessionApi.getSources();
        userApi.getViews();
        // ApiHolder repeats the null check and reads the screen class lists itself.
        this.apiHolder = new ApiHolder(preferencesApi);
        stateApi.prepare();
        stateApi.attach();
        coreApi.getConfig();
    }

    /**
     * Only name is null-checked; propertyBuilder goes to EventTracker.register as given, so the
     * tracker decides what a null builder does.
     */
    public final void registerCallback(String name, PropertyBuilder propertyBuilder) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.coreApi.register(name, propertyBuilder);
    }
}
