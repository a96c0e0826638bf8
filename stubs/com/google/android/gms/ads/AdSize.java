// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, API >= 20): the size of a
// banner in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize INVALID = new AdSize(0, 0);

    private final int width;
    private final int height;
    /**
     * Set for a size that spans the screen width as an anchored adaptive banner (the SDK keeps
     * this flag internally and sets it in getCurrentOrientationAnchoredAdaptiveBannerAdSize).
     */
    public boolean isAnchoredAdaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String toString() {
        return width + "x" + height + (isAnchoredAdaptive ? "_as" : "");
    }
}
