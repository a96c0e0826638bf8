// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, API >= 20): the outcome of
// a full-screen ad load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
