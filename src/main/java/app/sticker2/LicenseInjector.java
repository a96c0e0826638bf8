package app.sticker2;

import com.velrelia.stickereditor.LicenseActivity;

/**
 * Injects the dependencies of the given LicenseActivity.
 */
public interface LicenseInjector {
    void injectLicenseActivity(LicenseActivity activity);
}
