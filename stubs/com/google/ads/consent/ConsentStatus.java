// Stand-in for the Google Consent SDK (com.google.ads.consent), which no registry here serves:
// the user's answer to the ads consent question.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
