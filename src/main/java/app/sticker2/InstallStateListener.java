package app.sticker2;

import com.velrelia.stickereditor.MainActivity;
import com.google.android.play.core.install.InstallState;

public final class InstallStateListener implements t8.a_2 {
    public final MainActivity activity;

    @Override
    public final void a(Object value) {
        MainActivity activity = this.activity;
        InstallState state = (InstallState) value;
        // 11: update downloaded, 4: update installed.
        if (state.c() == 11) {
            activity.onUpdateDownloaded();
        } else if (state.c() == 4) {
            // With no update manager, nothing is unregistered.
            m8.b_2 updateManager = activity.appUpdateManager;
            if (updateManager != null) {
                // The listener removed is the one stored on the activity, which need not be this
                // instance.
                InstallStateListener listener = activity.installStateListener;
                updateManager.c(listener);
            }
        }
    }

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }
}
