/*
 * Wraps a window callback. Each touch event goes first to a gesture detector that drives a
 * TouchMoveTracker, then to the wrapped callback. Window attach and detach are forwarded to an
 * input listener, but only while the weakly held window still exists. The weak references keep
 * this callback from holding the window or view in memory.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;

/**
 * A {@link android.view.Window.Callback} that passes touch events to a gesture detector and
 * notifies a listener when the window is attached or detached.
 */
public final class TouchEventWindowCallback extends WindowCallbackWrapper {

    public final WindowListeners.InputListener recordingListener;
    public final WeakReference<Window> windowRef;
    public final GestureDetector touchHandler;

    public TouchEventWindowCallback(Context context, Window.Callback callback, WindowListeners.EventBus eventBus,
                                    WindowListeners.EventChannel eventChannel, WindowListeners.InputListener listener,
                                    WeakReference<Window> windowRef, WeakReference<View> viewRef) {
        super(callback);
        this.recordingListener = listener;
        this.windowRef = windowRef;
        // The tracker gets the view reference, event bus and channel; the gesture detector feeds
        // it the recognised gestures.
        TouchMoveTracker changeTracker = new TouchMoveTracker(viewRef, eventBus, eventChannel);
        touchHandler = new GestureDetector(context, changeTracker);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Any exception from gesture handling is swallowed, so the event still reaches the
            // wrapped callback.
            touchHandler.onTouchEvent(event);
        } catch (Exception ex) {
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clears the detector's in-progress gesture state before the listener is told about the
        // detach.
        touchHandler.reset();
        Window window = windowRef.get();
        if (window != null) {
            // Skipped when the window has already been garbage-collected.
            recordingListener.detachWindow(window);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onAttachedToWindow() {
        Window window = windowRef.get();
        if (window != null) {
            // Skipped as well when the window reference has been cleared.
            recordingListener.attachWindow(window);
        }
        super.onAttachedToWindow();
    }
}
