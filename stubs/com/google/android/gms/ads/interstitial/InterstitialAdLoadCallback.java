// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.interstitial, API >= 20):
// the outcome of an interstitial ad load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
