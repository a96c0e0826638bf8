package com.velrelia.stickereditor.imgly.sticker;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.sticker.StickerFragmentInjector;

/**
 * Runs member injection for the sticker category screen once. The injected flag turns repeated context
 * callbacks into no-ops.
 */
public final class PickStickerInjectCallback implements OnContextAvailableListener {
    public final StickerScreenBase activity;

    public PickStickerInjectCallback(StickerScreenBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        StickerScreenBase activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((StickerFragmentInjector) activity.generatedComponent()).injectPickStickerActivity((PickStickerActivity) activity);
        }
    }
}
