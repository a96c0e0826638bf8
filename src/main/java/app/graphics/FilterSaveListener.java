/*
 * Sits in a chain of BitmapListeners: for each ready bitmap it logs it, sets it as the image of
 * the view's D field, hides the view's H field and then passes the same bitmap on to the next
 * listener.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public final class FilterSaveListener implements BitmapListener {


        public final PhotoEditorView photoEditorView;
        public final BitmapListener next;

        public FilterSaveListener(PhotoEditorView photoEditorView, BitmapListener next) {
            this.photoEditorView = photoEditorView;
            this.next = next;
        }

        @Override
        public void onBitmapReady(Bitmap bitmap) {
            Log.e("PhotoEditorView", "saveFilter: " + bitmap);
            photoEditorView.D.setImageBitmap(bitmap);
            photoEditorView.H.setVisibility(View.GONE);
            // Forwarding comes last, so the next listener, for example a BitmapSaver, runs after
            // the view has been updated.
            next.onBitmapReady(bitmap);
        }
}
