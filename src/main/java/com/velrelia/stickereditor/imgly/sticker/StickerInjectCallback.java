package com.velrelia.stickereditor.imgly.sticker;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.sticker.StickerActivityInjector;

/**
 * Runs member injection for the sticker picker screen once. The injected flag turns repeated context
 * callbacks into no-ops.
 */
public final class StickerInjectCallback implements OnContextAvailableListener {
    public final StickerScreenBase activity;

    public StickerInjectCallback(StickerScreenBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        StickerScreenBase activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((StickerActivityInjector) activity.generatedComponent()).injectStickerActivity((StickerActivity) activity);
        }
    }
}
