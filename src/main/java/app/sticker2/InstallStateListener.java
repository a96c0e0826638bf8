/*
 * Reacts to Play Core install state changes for the main activity. When the update has downloaded,
 * it shows the update snackbar. When the update has installed, it unregisters the activity's
 * update listener from the update manager.
 */
package app.sticker2;

import com.velrelia.stickereditor.MainActivity;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    @Override
    public final void onStateUpdate(InstallState value) {
        MainActivity activity = this.activity;
        InstallState state = (InstallState) value;
        // 11: update downloaded, 4: update installed.
        if (state.installStatus() == 11) {
            activity.showUpdateSnackbar();
        } else if (state.installStatus() == 4) {
            AppUpdateManager updateManager = activity.getAppUpdateManager();
            // The manager is checked for null before use. Unregistering stops further state
            // callbacks once the install has finished.
            if (updateManager != null) {
                InstallStateListener listener = activity.getAppUpdateListener();
                updateManager.unregisterListener(listener);
            }
        }
    }

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }
}
