/*
 * Forwards every touch on a graphic's bottom-right handle to HandleController.onHandleTouch,
 * tagged Handle.BOTTOM_RIGHT, together with the handle view and the graphic's root view. Whatever
 * onHandleTouch returns decides whether the touch is consumed.
 */
package app.sticker2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class BottomRightHandleTouchListener implements View.OnTouchListener {
    public final HandleController owner;
    public final ImageView handleView;
    public final View rootView;

    public BottomRightHandleTouchListener(HandleController controller, ImageView imageView, View view) {
        this.owner = controller;
        this.handleView = imageView;
        this.rootView = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        HandleController controller = this.owner;
        ImageView bottomRightHandleView = this.handleView;
        View graphicRootView = this.rootView;
        // These Kotlin null checks throw immediately if the controller, either view or the event
        // is null, instead of passing null on.
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(bottomRightHandleView, "$bottomRightHandleView");
        Intrinsics.checkNotNullParameter(graphicRootView, "$graphicRootView");
        Intrinsics.checkNotNullExpressionValue(event, "touchEvent");
        return controller.onHandleTouch(HandleController.Handle.BOTTOM_RIGHT, bottomRightHandleView, graphicRootView, event);
    }
}
