// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.rewarded, API >= 20): the
// outcome of a rewarded ad load.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
