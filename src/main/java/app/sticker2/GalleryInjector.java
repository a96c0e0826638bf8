/*
 * Declares the entry point that injects a GalleryActivity instance.
 */
package app.sticker2;

import com.velrelia.stickereditor.GalleryActivity;

public interface GalleryInjector {
    void injectGallery(GalleryActivity activity);
}
