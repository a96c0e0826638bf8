// Part of the stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, API >= 20), not
// an SDK class: what the stand-in's ads share. There is no ad server here: a load with an ad unit
// id succeeds with a placeholder ad and calls back on the main thread; a full-screen ad is a
// placeholder dialog that the user closes with its close button or Back.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlaceholderAds {
    public static final String DOMAIN = "com.google.android.gms.ads";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAds() {
    }

    /** Runs the callback of a load on the main thread, as the SDK does. */
    public static void onMainThread(Runnable callback) {
        MAIN.post(callback);
    }

    /** The error of a request that cannot be served, or null when a placeholder ad is served. */
    public static LoadAdError requestError(String adUnitId, AdRequest request) {
        if (request == null || TextUtils.isEmpty(adUnitId)) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                    "Invalid request: no ad unit id", DOMAIN);
        }
        return null;
    }

    /** A text view that shows where an ad would be. */
    public static TextView label(android.content.Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    /**
     * Shows a full-screen placeholder ad over the activity. onClosed runs once when the user has
     * closed it (close button or Back).
     */
    public static Dialog showFullScreen(Activity activity, String text, final Runnable onClosed) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout content = new FrameLayout(activity);
        content.addView(label(activity, text), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = label(activity, "\u2715");
        close.setContentDescription("Close ad");
        close.setOnClickListener(v -> dialog.dismiss());
        content.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
