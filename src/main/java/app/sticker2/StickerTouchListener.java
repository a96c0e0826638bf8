/*
 * Touch listener on a sticker's root view that passes each touch position to the activity's
 * TransparentPickerCache through updateTouchable. It then returns false, so the event is not
 * consumed and still reaches the view's other handling.
 */
package app.sticker2;

import android.view.MotionEvent;
import android.view.View;

import com.velrelia.stickereditor.EditImageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StickerTouchListener implements View.OnTouchListener {
    public final EditImageActivity activity;
    public final View rootView;

    public StickerTouchListener(EditImageActivity editImageActivity, View view) {
        this.activity = editImageActivity;
        this.rootView = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        EditImageActivity editImageActivity = this.activity;
        View stickerImageRootView = this.rootView;
        EditImageActivity.Companion companion = EditImageActivity.Companion;
        Intrinsics.checkNotNullParameter(editImageActivity, "this$0");
        TransparentPickerCache transparentPickerCache = editImageActivity.getViewStateHelper();
        // The activity must already have its view-state helper when touches arrive; a null one
        // throws here.
        Intrinsics.checkNotNull(transparentPickerCache);
        Intrinsics.checkNotNullExpressionValue(stickerImageRootView, "stickerImageRootView");
        // getX and getY are relative to the view receiving the event, so the cache gets
        // coordinates within that view.
        transparentPickerCache.updateTouchable(stickerImageRootView, event.getX(), event.getY());
        return false;
    }
}
