package app.sticker2;

import android.content.IntentSender;
import android.media.MediaCodecInfo;

import app.core.n8_2;

import com.velrelia.stickereditor.MainActivity;

import app.sticker.filters.ez1;

/**
 * b needs a MediaCodecInfo target and h needs a MainActivity target; using the wrong one throws
 * ClassCastException.
 */
public final class EncoderResolutionListener implements x8.c_2, n8_2.a_2 {
    public final Object target;

    @Override
    public final String b() {
        MediaCodecInfo codecInfo = (MediaCodecInfo) this.target;
        return android.support.v4.media.e.b("Preferred encoder choice is: codecName = ").append(codecInfo.getName()).toString();
    }

    @Override
    public final void h(Object value) {
        MainActivity activity = (MainActivity) this.target;
        m8.a_2 updateInfo = (m8.a_2) value;
        // Start the update flow when an allowed update is available.
        if (updateInfo.o() == 2 && updateInfo.j(m8.c_2.c()) != null) {
            try {
                m8.b_2 updateManager = activity.appUpdateManager;
                // The update result comes back under activity.updateRequestCode.
                updateManager.d(updateInfo, activity, activity.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                ez1.o(e);
            }
        } else if (updateInfo.l() == 11) {
            activity.onUpdateDownloaded();
        }
    }

    public EncoderResolutionListener(Object target) {
        this.target = target;
    }
}
