/*
 * Holds one target object that is used in two ways. b() reads it as a MediaCodecInfo and builds a
 * message naming the codec. onSuccess reads it as the MainActivity and reacts to the result of a
 * Play Core app update check. Each instance therefore works only with the method that matches the
 * object it was built with.
 */
package app.sticker2;

import android.content.IntentSender;
import android.media.MediaCodecInfo;


import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.velrelia.stickereditor.MainActivity;

import app.sticker.filters.ErrorLogger;

public final class EncoderResolutionListener implements OnSuccessListener {
    public final Object target;

    public final String b() {
        MediaCodecInfo codecInfo = (MediaCodecInfo) this.target;
        return new StringBuilder("Preferred encoder choice is: codecName = ").append(codecInfo.getName()).toString();
    }

    @Override
    public final void onSuccess(Object value) {
        MainActivity activity = (MainActivity) this.target;
        AppUpdateInfo updateInfo = (AppUpdateInfo) value;
        // Start the update flow when an allowed update is available.
        if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                AppUpdateManager updateManager = activity.getAppUpdateManager();
                updateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.FLEXIBLE, activity, activity.getUpdateRequestCode());
            } catch (IntentSender.SendIntentException e) {
                // A failed intent launch is only logged; no retry follows.
                ErrorLogger.logException(e);
            }
        } else if (updateInfo.installStatus() == 11) {
            activity.showUpdateSnackbar();
        }
    }

    public EncoderResolutionListener(Object target) {
        this.target = target;
    }
}
