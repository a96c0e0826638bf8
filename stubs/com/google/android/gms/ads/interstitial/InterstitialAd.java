// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.interstitial, API >= 20): an
// interstitial ad. load serves a placeholder ad on the main thread; show puts a full-screen
// placeholder over the activity, and closing it dismisses the ad. An ad shows once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.PlaceholderAds;

/**
 * load serves an ad for any non-empty ad unit id and any request. It never fails the way the SDK
 * can, with no fill or a network error.
 */
public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        final LoadAdError error = PlaceholderAds.requestError(adUnitId, request);
        PlaceholderAds.onMainThread(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", PlaceholderAds.DOMAIN));
            }
            return;
        }
        shown = true;
        PlaceholderAds.showFullScreen(activity, "Test interstitial ad", () -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        // onAdShowedFullScreenContent and onAdImpression run straight from show, right after the
        // dialog opens.
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }
}
