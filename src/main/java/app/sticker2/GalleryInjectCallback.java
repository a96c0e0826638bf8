package app.sticker2;

import com.velrelia.stickereditor.GalleryActivity;

import contextaware.ContextReadyListener;

/**
 * Registered by the BaseHiltAppCompatActivity constructor. The owner must be a GalleryActivity and
 * get() must return a GalleryInjector, or the casts fail.
 */
public final class GalleryInjectCallback implements ContextReadyListener {
    public final BaseHiltAppCompatActivity owner;

    public GalleryInjectCallback(BaseHiltAppCompatActivity baseHiltAppCompatActivity) {
        this.owner = baseHiltAppCompatActivity;
    }

    // Injects the activity only once.
    @Override
    public final void onContextReady() {
        BaseHiltAppCompatActivity baseHiltAppCompatActivity = this.owner;
        if (!baseHiltAppCompatActivity.injected) {
            // The flag is set before injecting, so a nested context-ready call cannot inject a
            // second time.
            baseHiltAppCompatActivity.injected = true;
            ((GalleryInjector) baseHiltAppCompatActivity.get()).injectGallery((GalleryActivity) baseHiltAppCompatActivity);
        }
    }
}
