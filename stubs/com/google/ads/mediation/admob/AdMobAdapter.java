// Stand-in for the Google Mobile Ads SDK (API >= 20): the AdMob network, whose extras bundle
// carries request flags such as "npa" (non-personalized ads).
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
