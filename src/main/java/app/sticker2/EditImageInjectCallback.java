/*
 * BaseHiltEditImageActivity's constructor registers this callback. When the context becomes
 * available, it marks the activity as injected and passes the activity to the generated
 * component's injectEditImageActivity.
 */
package app.sticker2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velrelia.stickereditor.EditImageActivity;


public final class EditImageInjectCallback implements OnContextAvailableListener {
    public final BaseHiltEditImageActivity owner;

    public EditImageInjectCallback(BaseHiltEditImageActivity hiltEditImageActivity) {
        this.owner = hiltEditImageActivity;
    }

    // Injects the activity only once.
    @Override
    public final void onContextAvailable(Context context) {
        BaseHiltEditImageActivity hiltEditImageActivity = this.owner;
        if (!hiltEditImageActivity.injected) {
            // The flag is set before injecting, so a repeated context event skips injection. The
            // owner must really be an EditImageActivity, or the cast fails.
            hiltEditImageActivity.injected = true;
            ((EditImageCallback) hiltEditImageActivity.generatedComponent()).injectEditImageActivity((EditImageActivity) hiltEditImageActivity);
        }
    }
}
