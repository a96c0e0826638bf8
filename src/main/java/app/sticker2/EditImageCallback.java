/*
 * Injection entry point for the editing activity, which EditImageInjectCallback calls once.
 */
package app.sticker2;

import com.velrelia.stickereditor.EditImageActivity;

public interface EditImageCallback {
    void injectEditImageActivity(EditImageActivity editImageActivity);
}
