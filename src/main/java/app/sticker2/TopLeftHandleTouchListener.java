/*
 * Forwards every touch on the top-left resize handle to the shared HandleController, tagged as
 * TOP_LEFT, together with the handle view and the graphic's root view. The controller's return
 * value is returned unchanged, so the controller decides whether the touch is consumed and whether
 * the rest of the gesture reaches this view.
 */
package app.sticker2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class TopLeftHandleTouchListener implements View.OnTouchListener {
    public final HandleController controller;
    public final ImageView topLeftHandleView;
    public final View graphicRootView;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        HandleController controller = this.controller;
        ImageView topLeftHandleView = this.topLeftHandleView;
        View graphicRootView = this.graphicRootView;
        HandleController.Handle handle = HandleController.Handle.TOP_LEFT;
        return controller.onHandleTouch(handle, topLeftHandleView, graphicRootView, event);
    }

    public TopLeftHandleTouchListener(HandleController controller, ImageView topLeftHandleView, View graphicRootView) {
        this.controller = controller;
        this.topLeftHandleView = topLeftHandleView;
        this.graphicRootView = graphicRootView;
    }
}
