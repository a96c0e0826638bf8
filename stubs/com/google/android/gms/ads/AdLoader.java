// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, API >= 20): loads native
// ads. Each requested ad arrives as a placeholder NativeAd on the main thread; a request that
// cannot be served calls the listener's onAdFailedToLoad once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Every load succeeds once per requested ad as long as an ad unit id and a request are given, and
 * the context is stored but never used. The SDK's loader fetches from an ad server and can fail,
 * for example with no fill.
 */
public class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private int pending;

    AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        // Only a missing request or an empty ad unit id fails, and it fails once for the whole
        // call.
        final LoadAdError error = PlaceholderAds.requestError(adUnitId, request);
        if (error != null) {
            PlaceholderAds.onMainThread(() -> {
                if (adListener != null) adListener.onAdFailedToLoad(error);
            });
            return;
        }
        for (int i = 0; i < maxNumberOfAds; i++) {
            pending++;
            final int number = i + 1;
            PlaceholderAds.onMainThread(() -> {
                pending--;
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoaded(new NativeAd.Placeholder("Test ad " + number));
                }
                if (adListener != null) adListener.onAdLoaded();
            });
        }
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
