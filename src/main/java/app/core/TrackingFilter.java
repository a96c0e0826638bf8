/*
 * Class filter whose activity and fragment class sets are read from the configuration handler once
 * at construction and returned unchanged by the getters. All three handlers must be non-null,
 * though only the configuration is read, and it must be a ConfigurationHandlerImpl or the cast
 * throws ClassCastException.
 */
package app.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class TrackingFilter implements ClassFilter {
    
    public final Set<Class<? extends Activity>> activityClasses;
    public final Set<Class<? extends Fragment>> fragmentClasses;
    
    @Override
    public final Set<Class<? extends Fragment>> getFragmentClasses() {
        return this.fragmentClasses;
    }
    
    @Override
    public final Set<Class<? extends Activity>> getActivityClasses() {
        return this.activityClasses;
    }

    public TrackingFilter(ConfigurationHandler configurationHandler,
                         MetricsHandler metricsHandler,
                         SdkContext recordingStateHandler) {
        Intrinsics.checkNotNullParameter(configurationHandler, "configurationHandler");
        Intrinsics.checkNotNullParameter(metricsHandler, "metricsHandler");
        Intrinsics.checkNotNullParameter(recordingStateHandler, "recordingStateHandler");
        
        var configImpl = (ConfigurationHandlerImpl) configurationHandler;

        // The raw Set cast is unchecked, so a wrong element type would surface only when an
        // element is used.
        this.activityClasses = (Set<Class<? extends Activity>>) (Set) configImpl.activityClasses.value;
        this.fragmentClasses = (Set<Class<? extends Fragment>>) (Set) configImpl.fragmentClasses.value;
    }
}
