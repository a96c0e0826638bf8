// Stand-in for the Google Consent SDK (com.google.ads.consent): told the outcome of a consent
// information update.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
