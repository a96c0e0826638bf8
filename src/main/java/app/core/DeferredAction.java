/*
 * Runnable that runs one of two deferred actions, chosen by kind. Kind 0 builds a "focus_start"
 * event via g_2.b from the Recorder owner's context and the target view, and passes a non-null
 * result to its event sink. Any other kind hands the owner, as a Bitmap, to the target
 * ZoomImageView's listener if one is set.
 */
package app.core;

import android.graphics.Bitmap;
import android.view.View;
import app.graphics.BitmapListener;
import app.graphics.ZoomImageView;

public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object owner;
    public final View target;

    public DeferredAction(View view, Object obj, int kind) {
        this.kind = kind;
        this.target = view;
        this.owner = obj;
    }

    @Override
    public void run() {
        // Each branch casts owner and target, so they must match kind, or run throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                Recorder recorder = (Recorder) owner;
                InteractionEvent event = com.bumptech.glide.g_2.b(recorder.eventContext, target, "focus_start", -1L);
                if (event != null) {
                    recorder.eventSink.accept(event);
                }
                return;
            }
            default: {
                ZoomImageView view = (ZoomImageView) target;
                BitmapListener listener = view.bitmapListener;
                if (listener != null) {
                    listener.onBitmap((Bitmap) owner);
                }
                return;
            }
        }
    }
}
