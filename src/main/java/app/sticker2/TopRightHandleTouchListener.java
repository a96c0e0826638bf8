/*
 * Forwards every touch on the top-right resize handle to the shared HandleController, tagged as
 * TOP_RIGHT, together with the handle view and the graphic's root view. The controller's boolean
 * is returned as is, so the controller decides whether the touch is consumed and whether later
 * events of the gesture arrive.
 */
package app.sticker2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class TopRightHandleTouchListener implements View.OnTouchListener {
    public final HandleController controller;
    public final ImageView topRightHandleView;
    public final View graphicRootView;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        HandleController controller = this.controller;
        ImageView topRightHandleView = this.topRightHandleView;
        View graphicRootView = this.graphicRootView;
        HandleController.Handle handle = HandleController.Handle.TOP_RIGHT;
        return controller.onHandleTouch(handle, topRightHandleView, graphicRootView, event);
    }

    public TopRightHandleTouchListener(HandleController controller, ImageView topRightHandleView, View graphicRootView) {
        this.controller = controller;
        this.topRightHandleView = topRightHandleView;
        this.graphicRootView = graphicRootView;
    }
}
