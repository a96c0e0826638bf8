/*
 * BaseHiltAppCompatActivity's constructor registers this callback. When the context becomes
 * available, it marks the activity as injected and hands the activity to the component's
 * injectGallery.
 */
package app.sticker2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velrelia.stickereditor.GalleryActivity;


public final class GalleryInjectCallback implements OnContextAvailableListener {
    public final BaseHiltAppCompatActivity owner;

    public GalleryInjectCallback(BaseHiltAppCompatActivity baseHiltAppCompatActivity) {
        this.owner = baseHiltAppCompatActivity;
    }

    // Injects the activity only once.
    @Override
    public final void onContextAvailable(Context context) {
        BaseHiltAppCompatActivity baseHiltAppCompatActivity = this.owner;
        if (!baseHiltAppCompatActivity.injected) {
            // The flag is set before injecting, so later context events skip injection. The owner
            // must be a GalleryActivity, or the cast fails.
            baseHiltAppCompatActivity.injected = true;
            ((GalleryInjector) baseHiltAppCompatActivity.generatedComponent()).injectGallery((GalleryActivity) baseHiltAppCompatActivity);
        }
    }
}
