// Stand-in for the Google Consent SDK (com.google.ads.consent), which no registry here serves.
// There is no consent server here: the status is kept in SharedPreferences, and whether the user
// is in the EEA is a setting, the system property "consent.eea" ("true": in the EEA; default not).
// An update answers on the main thread with the stored status.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    /** The setting that says the user is in the EEA. */
    public static final String EEA_PROPERTY = "consent.eea";

    private static final String PREFERENCES = "mobileads_consent";
    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_SOURCE = "consent_source";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        this.preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** All instances share the stored status, so each call may make its own. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (publisherIds == null || publisherIds.length == 0) {
                listener.onFailedToUpdateConsentInfo("No publisher ids");
            } else {
                listener.onConsentInfoUpdated(getConsentStatus());
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return Boolean.parseBoolean(System.getProperty(EEA_PROPERTY, "false"));
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit()
                .putString(KEY_STATUS, consentStatus.name())
                .putString(KEY_SOURCE, "programmatic")
                .apply();
    }
}
