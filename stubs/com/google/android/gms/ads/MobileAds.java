// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, API >= 20): its start. The
// stand-in has nothing to start; its ads load before and after it.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
