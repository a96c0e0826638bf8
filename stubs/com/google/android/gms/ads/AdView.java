// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, API >= 20): a banner view.
// A load with an ad unit id shows a placeholder banner of the ad size and calls onAdLoaded on the
// main thread; without one it calls onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * A load with no ad size, or with AdSize.INVALID, is reported through onAdFailedToLoad here,
 * whereas the SDK's AdView throws IllegalStateException. onAdImpression fires right after
 * onAdLoaded instead of waiting for the SDK's impression tracking.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final LoadAdError error = adSize == null || adSize == AdSize.INVALID
                ? new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: no ad size", PlaceholderAds.DOMAIN)
                : PlaceholderAds.requestError(adUnitId, request);
        PlaceholderAds.onMainThread(() -> {
            if (error != null) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
                return;
            }
            removeAllViews();
            addView(PlaceholderAds.label(getContext(), "Test ad " + adSize),
                    new LayoutParams(adSize.getWidthInPixels(getContext()),
                            adSize.getHeightInPixels(getContext()), Gravity.CENTER));
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
