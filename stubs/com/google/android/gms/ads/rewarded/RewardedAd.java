// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.rewarded, API >= 20): a
// rewarded ad. load serves a placeholder ad on the main thread; show puts a full-screen
// placeholder over the activity. The reward is granted only when the shown ad has been closed
// (close button or Back), then the ad is dismissed. An ad shows once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.PlaceholderAds;

public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        final LoadAdError error = PlaceholderAds.requestError(adUnitId, request);
        PlaceholderAds.onMainThread(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public RewardItem getRewardItem() {
        return RewardItem.DEFAULT_REWARD;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", PlaceholderAds.DOMAIN));
            }
            return;
        }
        shown = true;
        PlaceholderAds.showFullScreen(activity, "Test rewarded ad", () -> {
            if (listener != null) listener.onUserEarnedReward(getRewardItem());
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }
}
