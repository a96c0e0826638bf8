// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, API >= 20): the type of an
// adapter that receives a network extras bundle of an ad request.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
