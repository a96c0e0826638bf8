/*
 * Listener registered by ShareActivityBase that injects the activity once its context becomes
 * available.
 */
package app.sticker2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velrelia.stickereditor.ShareActivity;


public final class ShareActivityInjectCallback implements OnContextAvailableListener {
    public final ShareActivityBase activity;

    public ShareActivityInjectCallback(ShareActivityBase activity3) {
        this.activity = activity3;
    }

    @Override // contextaware.ContextAvailableListener
    public final void onContextAvailable(Context context) {
        ShareActivityBase activity = this.activity;
        // The injected flag limits this to one injection per activity instance, even if the
        // listener fires again. The cast requires the activity to be a ShareActivity.
        if (!activity.injected) {
            activity.injected = true;
            ((ShareActivityInjector) activity.generatedComponent()).injectShareActivity((ShareActivity) activity);
        }
    }
}
