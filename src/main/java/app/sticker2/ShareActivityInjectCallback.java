package app.sticker2;

import com.velrelia.stickereditor.ShareActivity;

import contextaware.ContextAvailableListener;

/**
 * Runs member injection for ShareActivity once. Later context callbacks see injected set and do
 * nothing.
 */
public final class ShareActivityInjectCallback implements ContextAvailableListener {
    public final ShareActivityBase activity;

    public ShareActivityInjectCallback(ShareActivityBase activity3) {
        this.activity = activity3;
    }

    @Override // contextaware.ContextAvailableListener
    public final void onInjectReady() {
        ShareActivityBase activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((ShareActivityInjector) activity.get()).injectShareActivity((ShareActivity) activity);
        }
    }
}
