package app.sticker2;

import com.velrelia.stickereditor.LicenseActivity;

import contextaware.ContextAvailableListener;

/**
 * Runs member injection for the license activity once. The injected flag turns repeated context
 * callbacks into no-ops.
 */
public final class LicenseInjectCallback implements ContextAvailableListener {
    public final LicenseActivityBase activity;

    public LicenseInjectCallback(LicenseActivityBase activity3) {
        this.activity = activity3;
    }

    @Override // contextaware.ContextAvailableListener
    public final void onInjectReady() {
        LicenseActivityBase activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((LicenseInjector) activity.get()).inject((LicenseActivity) activity);
        }
    }
}
