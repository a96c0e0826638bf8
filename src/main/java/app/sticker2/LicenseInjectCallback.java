/*
 * Listener registered by LicenseActivityBase that injects the activity once its context becomes
 * available.
 */
package app.sticker2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velrelia.stickereditor.LicenseActivity;


public final class LicenseInjectCallback implements OnContextAvailableListener {
    public final LicenseActivityBase activity;

    public LicenseInjectCallback(LicenseActivityBase activity3) {
        this.activity = activity3;
    }

    @Override // contextaware.ContextAvailableListener
    public final void onContextAvailable(Context context) {
        LicenseActivityBase activity = this.activity;
        // The injected flag limits this to one injection per activity instance, even if the
        // listener fires again. The cast requires the activity to be a LicenseActivity.
        if (!activity.injected) {
            activity.injected = true;
            ((LicenseInjector) activity.generatedComponent()).injectLicenseActivity((LicenseActivity) activity);
        }
    }
}
