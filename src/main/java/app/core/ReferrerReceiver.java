/*
 * Stores the referrer string from an intent and the package that installed this app into the
 * preferences store, under REFERRER_VALUE and REFERRER_SOURCE. Missing values fall back to an
 * empty referrer and to UNKNOWN_SOURCE.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

public final class ReferrerReceiver implements EventTag {
    public final Marker2 tracker = PrefsStore.instance;

    public final void recordReferrer(Context context, Intent intent) {
        // A missing extra and a null extra both end up as an empty string.
        String referrerValue = intent.hasExtra("referrer") ? intent.getStringExtra("referrer") : "";
        if (referrerValue == null) {
            referrerValue = "";
        }
        PackageManager packageManager = context.getPackageManager();
        String packageName = "UNKNOWN_SOURCE";
        if (packageManager != null) {
            String packageName2 = context.getPackageName();
            if (packageName2 != null) {
                    try {
                        // API 30 and later read the installer from getInstallSourceInfo; older
                        // versions use getInstallerPackageName.
                        if (Build.VERSION.SDK_INT >= 30) {
                            packageName = packageManager.getInstallSourceInfo(packageName2).getInstallingPackageName();
                            if (packageName == null) packageName = "UNKNOWN_SOURCE";
                        } else {
                            String installerPackage = packageManager.getInstallerPackageName(packageName2);
                            if (installerPackage != null) packageName = installerPackage;
                        }
                    } catch (Exception e) {
                        // Any failure while looking up the installer, such as the package not
                        // being found, leaves the source as UNKNOWN_SOURCE.
                        packageName = "UNKNOWN_SOURCE";
                    }

            }
        }
        ((PrefsStore) this.tracker).putString2(referrerValue, "REFERRER_VALUE");
        ((PrefsStore) this.tracker).putString2(packageName, "REFERRER_SOURCE");
    }
}
