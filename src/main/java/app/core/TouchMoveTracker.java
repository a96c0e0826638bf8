/*
 * A gesture listener that follows a drag over a view and dispatches "move" events to the event
 * bus. Each event carries every pointer's position shifted by offsetX/offsetY. Events are
 * throttled by accumulated scroll distance against a threshold of 7% of the screen diagonal. The
 * class also finds the global bounds of the view under a touch point, holding the root view
 * through a weak reference.
 */
package app.core;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util.CollectionSizes;
import app.util.CollectionUtils;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.Lazy;
import app.util.RangeIterator;
import app.view.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TouchMoveTracker extends TouchGestures.GestureListener {

    /**
     * For a 1080×1920 screen the diagonal is about 2202.9 px, so the threshold is about 154.2 px.
     */
    public static final float moveThreshold;
    public String label;

    public final BaseInputHandler.EventBus listener;
    /**
     * The repository is fetched through ConfigFactory only on first access, with synchronized
     * initialization.
     */
    public final Lazy config = (Lazy) SharedFactory.createSynchronizedLazy(ConfigFactory.instance);

    public Float startX;
    public Float startY;
    public TouchGestures.FloatPoint startPoint;
    public MotionEvent lastEvent;
    public float offsetX;

    /**
     * Weak, so this tracker does not keep the view reachable. A collected view makes
     * findViewBounds return an empty rectangle.
     */
    public final WeakReference<View> viewRef;
    public Float endX;
    public Float endY;
    public double distance;
    public float offsetY;
    public TouchGestures.FloatPoint endPoint;
    public String name;
    public final BaseInputHandler.EventChannel callbacks;

    static {
        ScreenMetrics screenMetrics = ScreenMetrics.INSTANCE;
        moveThreshold = (float) Math.hypot((double) screenMetrics.getWidthPixels(null), (double) screenMetrics.getHeightPixels(null)) * 0.07f;
    }

    public TouchMoveTracker(WeakReference<View> weakReference, BaseInputHandler.EventBus eventBus, BaseInputHandler.EventChannel eventChannel) {
        this.viewRef = weakReference;
        this.listener = eventBus;
        this.callbacks = eventChannel;
    }

    /**
     * Builds one PointerTouch per pointer index. Each coordinate gets its offset added and is then
     * truncated to int; for example, x = 10.7 with offsetX = 5 gives 15.
     */
    public final List<PointerTouch> pointerPositions(MotionEvent motionEvent) {
        ArrayList arrayList = new ArrayList();
        for (Integer num : ViewUtils.rangeOf(0, motionEvent.getPointerCount())) {
            int intValue = num.intValue();
            int pointerId = motionEvent.getPointerId(intValue);
            arrayList.add(new PointerTouch((int) (motionEvent.getX(intValue) + this.offsetX), (int) (motionEvent.getY(intValue) + this.offsetY), pointerId));
        }
        return arrayList;
    }

    public final List<String> pointerIds(MotionEvent motionEvent) {
        IntRange rangeOf = ViewUtils.rangeOf(0, motionEvent.getPointerCount());
        // Presized to the range's size because exactly one id is added per index.
        ArrayList arrayList = new ArrayList(CollectionSizes.sizeOf(rangeOf));
        IntIterator it = rangeOf.iterator();
        while (((RangeIterator) it).hasNext) {
            arrayList.add(String.valueOf(motionEvent.getPointerId(it.nextInt())));
        }
        return arrayList;
    }

    @Override
    public final void onScroll(MotionEvent motionEvent, float distanceX, float distanceY) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        double previousDistance = this.distance;
        // Adds this scroll step's length to the distance carried since the last dispatch.
        double hypot = Math.hypot((double) distanceX, (double) distanceY) + previousDistance;
        this.distance = hypot;
        // The first scroll of a gesture is always reported. Its distance is not reset, so it
        // counts toward the next dispatch. With a threshold of 154 and steps of 60, dispatches
        // happen at the first step and again once the total reaches 180, then the total resets.
        if (this.lastEvent == null) {
            ((EventDispatcher) this.listener).dispatch("move", new TouchEventPayload(pointerPositions(motionEvent)));
        } else if (hypot >= ((double) moveThreshold)) {
            ((EventDispatcher) this.listener).dispatch("move", new TouchEventPayload(pointerPositions(motionEvent)));
            this.distance = 0.0d;
        }
        // Remembering the event marks later scrolls as follow-ups that are subject to the
        // threshold.
        this.lastEvent = motionEvent;
    }

    public final ViewRect findViewBounds(float x, float y) {
        ViewRect viewRect;
        WeakReference<View> weakReference = this.viewRef;
        if (weakReference == null) {
            viewRect = null;
        } else {
            View view = weakReference.get();
            if (view == null) {
                viewRect = null;
            } else {
                int touchX = (int) x;
                int touchY = (int) y;
                // For a group, the first view in the chain found at the touch point is used. A
                // plain view is kept only if the touch is near it.
                if (view instanceof ViewGroup) {
                    view = (View) CollectionUtils.firstOrNull(ViewUtils.findViewChain((ViewGroup) view, touchX, touchY));
                } else {
                    view = ViewUtils.isTouchNear(view, touchX, touchY) ? view : null;
                }
                if (view == null) {
                    viewRect = null;
                } else {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    // Converts the global visible rectangle to left, top, width and height. For
                    // example, (10, 20, 110, 70) becomes (10, 20, 100, 50).
                    viewRect = new ViewRect(rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
                }
            }
        }
        if (viewRect == null) {
            // A missing reference, a collected view or no view at the point all yield a zero-sized
            // rectangle instead of null.
            return new ViewRect(0, 0, 0, 0);
        }
        return viewRect;
    }
}
