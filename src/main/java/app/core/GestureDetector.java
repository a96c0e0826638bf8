/*
 * Turns the raw MotionEvent stream of one view into gesture events. Each call to onTouchEvent
 * feeds the shared VelocityTracker, takes the focus as the mean of the pointers still down, and
 * branches on the masked action. A down sets timers on a main-looper GestureHandler and checks for
 * a double tap against the previous down and up. Moves either leave the tap slop or drive scroll,
 * rotation and pinch tracking, and an up settles tap, fling (sent as PAN), rapid multi-tap and the
 * final rotation and pinch events. Rotation and pinch progress is kept in the listener, cast to
 * TouchMoveTracker, and GestureEvents go out through its callbacks channel cast to
 * GestureDispatcher. Events must arrive in framework order, because downEvent, previousUpEvent and
 * the candidate flags carry state from one event to the next.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.collections.CollectionUtils;
import app.collections.EmptyLists;
import app.prefs.PreferenceUtils;
import app.tracing.TraceFlags;
import app.util.ArrayFactory;
import app.view.util.ViewUtils;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Objects;

public final class GestureDetector {
    /**
     * Platform timeouts in milliseconds, read once when the class loads and shared by every
     * detector.
     */
    public static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    // Maximum time span (ms) covered by the last four up events to count as a rapid multi-tap
    public static final int multiTapWindow = !PreferenceUtils.isSet("") ? 1250 : 750;
    public final GestureListener listener;
    /**
     * Copies of recent up events, whether or not they were taps, used only for the rapid multi-tap
     * check on up.
     */
    public final BoundedList<MotionEvent> recentEvents;
    public final GestureHandler handler;
    /**
     * Obtained lazily by onTouchEvent; recycled and set to null on every up and in reset, so each
     * gesture starts with an empty velocity history.
     */
    public VelocityTracker velocityTracker;
    /**
     * True from a down until the focus leaves the touch slop or a second pointer goes down; while
     * true, an up is handled as a tap rather than a fling.
     */
    public boolean isTapCandidate;
    /**
     * Set when the single-tap confirmation message arrives while the finger is still down.
     */
    public boolean tapCancelled;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    /**
     * Set by the long-press message; while true, moves are ignored and the up skips both the tap
     * and fling paths.
     */
    public boolean longPressFired;
    /**
     * Cleared once the focus moves past moveSlopSquared; only while it is set can the next down
     * become a double tap.
     */
    public boolean isDoubleTapCandidate;
    public boolean isPointerDown;
    /**
     * Set on a down recognised as a double tap; the move and up handling then skip scroll, tap and
     * fling until the up clears it.
     */
    public boolean doubleTapDetected;
    /**
     * Slops are stored squared so that they can be compared with squared distances without a
     * square root.
     */
    public int touchSlopSquared;
    public int doubleTapSlopSquared;
    public int moveSlopSquared;
    /**
     * Private copy of the latest down, recycled when replaced; reset leaves it in place, so the
     * double-tap check on the next down can still use it.
     */
    public MotionEvent downEvent;
    public MotionEvent previousUpEvent;
    /**
     * Reference point for scroll deltas; it moves only when a scroll is reported, so sub-pixel
     * moves accumulate.
     */
    public FloatPoint previousFocus;
    /**
     * Focus at the last down or pointer change; used as the origin of the tap slop and as the
     * centre of rotation and pinch events.
     */
    public FloatPoint focusPoint;
    /**
     * Pointer ids, with -1 meaning no pointer is tracked.
     */
    public int activePointerId;
    public int secondPointerId;
    public FloatPoint secondPointerStart;
    public FloatPoint downFocus;
    /**
     * Distance between pointer indices 0 and 1 when the second pointer went down; divisor for the
     * pinch scale.
     */
    public float initialPinchSpan;
    public boolean rotationActive;
    public int rotationThresholdDegrees;
    /**
     * Absolute pointer separation, in pixels, that two pointers must reach before pinch tracking
     * starts.
     */
    public int spanSlop;
    public boolean pinchActive;
    /**
     * Angle in degrees of the line from the second pointer to the primary one at the second
     * pointer's down.
     */
    private float initialRotationDegrees;

    public GestureDetector(Context context, GestureListener listener) {
        this.listener = listener;
        rotationThresholdDegrees = 10;
        previousFocus = new FloatPoint(0, 0);
        focusPoint = new FloatPoint(0, 0);
        activePointerId = -1;
        secondPointerId = -1;
        recentEvents = new BoundedList<>();
        handler = new GestureHandler();
        final ViewConfiguration vc = ViewConfiguration.get(context);
        final int touchSlop = vc.getScaledTouchSlop();
        // Uses the same touch slop as the line above, so moveSlopSquared equals touchSlopSquared.
        final int touchDoubleTapSlop = vc.getScaledTouchSlop();
        final int doubleTapSlop = vc.getScaledDoubleTapSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        touchSlopSquared = touchSlop * touchSlop;
        moveSlopSquared = touchDoubleTapSlop * touchDoubleTapSlop;
        doubleTapSlopSquared = doubleTapSlop * doubleTapSlop;
        // Converts 27 mm to pixels with the system display metrics, which scale by xdpi; at an
        // xdpi of 160 this is 27 / 25.4 * 160, about 170 px.
        spanSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 27.0f,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Immutable float pair; equals uses Float.compare, so NaN equals NaN while 0.0 and -0.0 are
     * different.
     */
    public static final class FloatPoint {
        public final float x;
        public final float y;

        public FloatPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public final String toString() {
            return "FloatPoint(x=" + x + ", y=" + y + ')';
        }

        public FloatPoint() {
            this(0f, 0f);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof FloatPoint)) return false;
            FloatPoint o = (FloatPoint) other;
            if (Float.compare(x, o.x) != 0) return false;
            if (Float.compare(y, o.y) != 0) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // Built from bit patterns, matching the NaN and signed-zero handling of equals.
            int r = Float.floatToIntBits(x) * 31;
            r += Float.floatToIntBits(y);
            return r;
        }
    }

    /**
     * The only callback made through this type is onScroll; every other output goes through the
     * TouchMoveTracker cast of the listener.
     */
    public abstract static class GestureListener {
        public abstract void onScroll(MotionEvent e, float distanceX, float distanceY);
    }

    /**
     * Delivers the tap, long-press and confirmation timers that onTouchEvent posts and that reset
     * and the up, move and pointer-down branches remove.
     */
    public final class GestureHandler extends Handler {
        // Messages: 1 = tap timeout, 2 = long press, 3 = single tap confirmation
        @Override
        public final void handleMessage(Message msg) {
            final int what = msg.what;
            if (what == 1) {
                final GestureDetector detector = GestureDetector.this;
                final GestureListener listener = detector.listener;
                Objects.requireNonNull(detector.downEvent);
                Objects.requireNonNull(listener);
                return;
            }
            // Long press cancels the pending confirmation, so the next down cannot pair with this
            // one as a double tap. It then dispatches LONG_PRESS at the recorded down position.
            if (what == 2) {
                final GestureDetector detector = GestureDetector.this;
                detector.handler.removeMessages(3);
                detector.tapCancelled = false;
                detector.longPressFired = true;
                final GestureListener current = detector.listener;
                final MotionEvent motionEventFrom = detector.downEvent;
                Objects.requireNonNull(motionEventFrom);
                final TouchMoveTracker listener = (TouchMoveTracker) current;
                Objects.requireNonNull(listener);
                BaseInputHandler.EventChannel eventChannel = listener.callbacks;
                ViewRect b = listener.findViewBounds(motionEventFrom.getX(), motionEventFrom.getY());
                TouchPoint tp = new TouchPoint(motionEventFrom);
                final List emptyList = EmptyLists.EMPTY;
                final GestureEvent event = new GestureEvent(
                        "LONG_PRESS", true, b, tp, emptyList, null, 0, null, null, null, null, null, 65504);
                final GestureDispatcher dispatcher = (GestureDispatcher) eventChannel;
                dispatcher.dispatch(event);
                return;
            }
            // If the finger is still down when the double-tap window closes, the tap is marked
            // cancelled instead of confirmed.
            if (what == 3) {
                final GestureDetector detector = GestureDetector.this;
                if (!detector.isPointerDown) {
                    final GestureListener listener = detector.listener;
                    Objects.requireNonNull(detector.downEvent);
                    Objects.requireNonNull(listener);
                } else {
                    detector.tapCancelled = true;
                }
                return;
            }
            // Only message codes 1, 2 and 3 are posted by this class; any other code fails loudly.
            throw new RuntimeException("Unknown message " + msg);
        }

        public GestureHandler() {
            // Bound to the main looper, so timer callbacks run on the UI thread whichever thread
            // builds the detector.
            super(Looper.getMainLooper());
        }
    }

    /**
     * Called on cancel. It clears timers, pointer ids, the velocity tracker, tap flags and the
     * rotation and pinch state, but leaves downEvent and previousUpEvent as they are.
     */
    public final void reset() {
        final Handler handler = this.handler;
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        activePointerId = -1;
        secondPointerId = -1;
        final VelocityTracker tracker = velocityTracker;
        if (tracker != null) {
            tracker.recycle();
        }
        velocityTracker = null;
        doubleTapDetected = false;
        isPointerDown = false;
        isTapCandidate = false;
        isDoubleTapCandidate = false;
        tapCancelled = false;
        longPressFired = false;
        rotationActive = false;
        pinchActive = false;
        // Only a TouchMoveTracker listener carries the rotation and pinch state to clear.
        if (listener instanceof TouchMoveTracker) {
            final TouchMoveTracker moveTracker = (TouchMoveTracker) listener;
            moveTracker.rotationId = null;
            moveTracker.rotationFocus = null;
            moveTracker.rotationAngle = null;
            moveTracker.lastRotation = null;
            moveTracker.pinchId = null;
            moveTracker.pinchFocus = null;
            moveTracker.pinchScale = null;
            moveTracker.lastPinchScale = null;
        }
    }

    public final void onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Created here on demand because each up and reset discards the tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        final VelocityTracker tracker = velocityTracker;
        tracker.addMovement(event);
        final int pointerCount = event.getPointerCount();
        // Flag bit 8 of the event; when set, both move slops drop to zero.
        final boolean noLongPress = (event.getFlags() & 8) != 0;
        // The low byte holds the action code (0 down, 1 up, 2 move, 3 cancel, 5 pointer down, 6
        // pointer up); the higher bits hold the pointer index.
        final int maskedAction = action & 255;
        int targetPointer = -1;
        // On a pointer up, the lifting pointer is left out of the focus so that the focus does not
        // jump when it leaves.
        final boolean pointerUp = maskedAction == 6;
        if (pointerUp) {
            targetPointer = event.getActionIndex();
        }
        float focusX = 0.0f;
        float focusY = 0.0f;
        for (int i = 0; i < pointerCount; i++) {
            if (targetPointer != i) {
                focusX += event.getX(i);
                focusY += event.getY(i);
            }
        }
        // With three pointers at x = 0, 30 and 60 and the one at 60 lifting, focusX is (0 + 30) /
        // 2 = 15. A pointer up always leaves at least one pointer, so the divisor is never zero.
        final int denominator = pointerUp ? pointerCount - 1 : pointerCount;
        focusX /= denominator;
        focusY /= denominator;
        if (maskedAction == 0) {
            // The confirmation message is posted at each down with a delay of doubleTapTimeout, so
            // a pending one means the previous down was less than that long ago.
            final boolean hadTapMessage = handler.hasMessages(3);
            if (hadTapMessage) {
                handler.removeMessages(3);
            }
            if (downEvent != null && previousUpEvent != null && hadTapMessage) {
                MotionEvent prevUp = previousUpEvent;
                boolean isDoubleTapping = false;
                if (isDoubleTapCandidate) {
                    final long eventDelta = event.getEventTime() - prevUp.getEventTime();
                    // The gap from the previous up to this down must be between 40 ms and
                    // doubleTapTimeout. For example, with a 300 ms timeout, an up at 1000 and a
                    // down at 1150 gives 150, which is in range.
                    boolean tapInTime = eventDelta <= doubleTapTimeout && eventDelta >= 40;
                    if (tapInTime) {
                        // Compares the new down with the previous down, not the previous up, using
                        // truncated integer coordinates.
                        final int dx = (int) downEvent.getX() - (int) event.getX();
                        final int dy = (int) downEvent.getY() - (int) event.getY();
                        int squaredSlop;
                        // When the previous down had flag bit 8, the slop is 0, and since a
                        // squared distance is never below 0, no double tap is found.
                        boolean isSourceTouch = (downEvent.getFlags() & 8) != 0;
                        if (isSourceTouch) {
                            squaredSlop = 0;
                        } else {
                            squaredSlop = doubleTapSlopSquared;
                        }
                        // With a double-tap slop of 100 px (10000 squared) and dx = 30, dy = 40,
                        // the squared distance is 2500, so this counts as a double tap.
                        isDoubleTapping = dx * dx + dy * dy < squaredSlop;
                    }
                }
                if (isDoubleTapping) {
                    doubleTapDetected = true;
                    final MotionEvent start = downEvent;
                    Objects.requireNonNull(start);
                    final TouchMoveTracker listener = (TouchMoveTracker) this.listener;
                    Objects.requireNonNull(listener);
                    BaseInputHandler.EventChannel eventChannel = listener.callbacks;
                    ViewRect b = listener.findViewBounds(start.getX(), start.getY());
                    TouchPoint tp = new TouchPoint(start);
                    List emptyList = EmptyLists.EMPTY;
                    final GestureEvent doubleTapEvent = new GestureEvent(
                            "DOUBLE_TAP", true, b, tp, emptyList, null, 2, null, null, null, null, null, 65440);
                    ((GestureDispatcher) eventChannel).dispatch(doubleTapEvent);
                    Objects.requireNonNull(this.listener);
                } else {
                    // Not a double tap: restart the confirmation window so that this down can pair
                    // with the next one.
                    handler.sendEmptyMessageDelayed(3, doubleTapTimeout);
                }
            } else {
                handler.sendEmptyMessageDelayed(3, doubleTapTimeout);
            }
            // Both focus points start at the down focus, so scroll and slop are measured from
            // here.
            previousFocus = new FloatPoint(focusX, focusY);
            focusPoint = new FloatPoint(focusX, focusY);
            activePointerId = event.getPointerId(event.getActionIndex());
            int pid = event.findPointerIndex(activePointerId);
            FloatPoint pt = null;
            // If the pointer index cannot be read, the exception is swallowed and downFocus stays
            // null, which later keeps pinch tracking off.
            try {
                float px = event.getX(pid);
                float py = event.getY(pid);
                pt = new FloatPoint(px, py);
            } catch (Exception ignored) {
            }
            downFocus = pt;
            // The old copy is returned to the pool before it is replaced; the framework may
            // recycle the event passed in, so a copy is stored.
            if (downEvent != null) {
                downEvent.recycle();
            }
            downEvent = MotionEvent.obtain(event);
            isTapCandidate = true;
            isDoubleTapCandidate = true;
            isPointerDown = true;
            longPressFired = false;
            tapCancelled = false;
            final Handler handler = this.handler;
            handler.removeMessages(2);
            // Timers use absolute uptime from the down time, so a late call does not stretch the
            // long-press or tap delay.
            handler.sendEmptyMessageAtTime(2, downEvent.getDownTime() + longPressTimeout);
            handler.sendEmptyMessageAtTime(1, downEvent.getDownTime() + tapTimeout);
            final TouchMoveTracker listener = (TouchMoveTracker) this.listener;
            // Null check on the cast listener before its per-gesture fields are reset.
            listener.getClass();
            listener.distance = 0.0d;
            listener.lastRotation = null;
            // Offset between screen and view coordinates for pointer 0, kept on the listener for
            // later position conversion.
            listener.offsetX = event.getRawX() - event.getX(0);
            listener.offsetY = event.getRawY() - event.getY(0);
        } else if (maskedAction == 1) {
            isPointerDown = false;
            // A copy is kept because it becomes previousUpEvent for the next down's double-tap
            // timing.
            final MotionEvent currentUp = MotionEvent.obtain(event);
            // Order of precedence on up: double tap, then long press, then tap, then fling.
            if (doubleTapDetected) {
                Objects.requireNonNull(listener);
            } else if (longPressFired) {
                // Removing the confirmation here means a down right after a long press never pairs
                // as a double tap.
                handler.removeMessages(3);
                longPressFired = false;
            } else if (isTapCandidate) {
                final TouchMoveTracker listener = (TouchMoveTracker) this.listener;
                Objects.requireNonNull(listener);
                List pointerPoints = listener.pointerPositions(event);
                TouchEventPayload payload = new TouchEventPayload(pointerPoints);
                // The first pointer's position picks the clicked view.
                int x = ((PointerTouch) CollectionUtils.first(payload.pointers)).x;
                int y = ((PointerTouch) CollectionUtils.first(payload.pointers)).y;
                Point pos = new Point(x, y);
                ((TouchDispatcher) listener.listener).dispatch("tap", payload);
                final BaseInputHandler.EventChannel channel = listener.callbacks;
                final Reference viewRef = listener.viewRef;
                View view;
                View resolved = null;
                // If the referenced view is gone, no click selector is built, but the tap has
                // already been dispatched.
                if (viewRef != null && (view = (View) viewRef.get()) != null) {
                    int cx = pos.x;
                    int cy = pos.y;
                    View found = null;
                    if (view instanceof ViewGroup) {
                        // The last clickable view in chain order wins; if none is clickable, the
                        // last view of the chain is used.
                        List chain = ViewUtils.findViewChain((ViewGroup) view, cx, cy);
                        for (Object item : chain) {
                            View candidate = (View) item;
                            if (candidate.hasOnClickListeners() || com.bumptech.glide.g_2.n(candidate)
                                    || "ListMenuItemView".equals(candidate.getClass().getSimpleName())) {
                                found = candidate;
                            }
                        }
                        if (found == null && !chain.isEmpty()) {
                            found = (View) CollectionUtils.last(chain);
                        }
                    } else if (ViewUtils.isTouchNear(view, cx, cy)) {
                        found = view;
                    }
                    resolved = found;
                }
                ClickSelector clickSelector = null;
                if (resolved != null) {
                    Activity act;
                    // Any failure to get the activity leaves act null, so no click selector is
                    // sent.
                    try {
                        act = ((ActivityHolder) listener.config.getValue()).getActivity();
                    } catch (Exception ignored) {
                        act = null;
                    }
                    if (act != null) {
                        ViewRect clickBounds = ViewUtils.toIntRect(resolved);
                        String desc = ViewUtils.describeView(resolved);
                        String actName = act.getClass().getSimpleName();
                        String viewClass = resolved.getClass().getSimpleName();
                        clickSelector = new ClickSelector(
                                clickBounds, desc, actName, viewClass, "click", -1L);
                    }
                }
                final GestureDispatcher dispatcher = (GestureDispatcher) channel;
                Objects.requireNonNull(dispatcher);
                if (clickSelector != null) {
                    final Logger logger = Logger.instance;
                    final long tag32 = 32L;
                    final String name = "AutomaticEventDetectionHandler";
                    final LogLevel level = LogLevel.DEBUG;
                    final int levelValue = logger.resolveLevel(tag32, false, level);
                    // The debug message is written only when the resolved level maps to index 1.
                    switch (Logger.LevelMapping.levelIndex[ArrayFactory.toIndex(levelValue)]) {
                        case 1:
                            final String message = "onClick() called with: selector = "
                                    + SelectorFormatter.format(clickSelector) + ", [logAspect: "
                                    + TraceFlags.toFlagString(32L) + "]";
                            logger.log(tag32, level, name, message);
                            break;
                        default:
                            break;
                    }
                    dispatcher.eventBus.clickDispatcher.dispatch(clickSelector);
                }
                if (tapCancelled) {
                    Objects.requireNonNull(this.listener);
                }
            } else {
                // A move past the slop ended the tap phase, so the up is checked as a fling.
                final VelocityTracker velTracker = velocityTracker;
                final int velocityPointerId = event.getPointerId(0);
                Objects.requireNonNull(velTracker);
                // Units of 1000 give pixels per second, with each axis clamped to
                // maxFlingVelocity.
                velTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float velocityY = velTracker.getYVelocity(velocityPointerId);
                final float velocityX = velTracker.getXVelocity(velocityPointerId);
                // Either axis over the minimum is enough. With a minimum of 50, vx = 30 and vy =
                // -80 pass, giving PAN with speed hypot(30, 80), about 85.4, and the unnormalised
                // velocity as direction.
                if (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity) {
                    final GestureListener current = this.listener;
                    final MotionEvent start = downEvent;
                    Objects.requireNonNull(start);
                    final TouchMoveTracker listener = (TouchMoveTracker) current;
                    Objects.requireNonNull(listener);
                    final BaseInputHandler.EventChannel channel = listener.callbacks;
                    final ViewRect b = listener.findViewBounds(start.getX(), start.getY());
                    final TouchPoint source = new TouchPoint(start);
                    final List emptyList = EmptyLists.EMPTY;
                    final float speed = (float) Math.hypot(velocityX, velocityY);
                    final PointFloat direction = new PointFloat(velocityX, velocityY);
                    final GestureEvent panEvent = new GestureEvent(
                            "PAN", true, b, source, emptyList, null, 0, Float.valueOf(speed), direction, null, null, null, 64736);
                    final GestureDispatcher dispatcher = (GestureDispatcher) channel;
                    dispatcher.dispatch(panEvent);
                }
            }
            final BoundedList<MotionEvent> list = recentEvents;
            final MotionEvent archived = MotionEvent.obtain(currentUp);
            list.add(archived);
            // Example with the 1250 ms window: stored up times of 0, 300, 600 and 900 span 900 ms,
            // which is under the window, so a screen event is sent.
            if (recentEvents.size() >= 4) {
                final MotionEvent firstEvent = recentEvents.peekFirst();
                Long firstTimestamp = null;
                if (firstEvent != null) {
                    firstTimestamp = firstEvent.getEventTime();
                }
                final MotionEvent lastEvent = recentEvents.peekLast();
                Long lastTimestamp = null;
                if (lastEvent != null) {
                    lastTimestamp = lastEvent.getEventTime();
                }
                if (firstTimestamp != null && lastTimestamp != null && lastTimestamp - firstTimestamp < multiTapWindow) {
                    final GestureListener current = this.listener;
                    // The list is emptied after a hit, even when the activity lookup throws, so
                    // the next detection needs four fresh ups.
                    CollectionUtils.removeFirst(recentEvents);
                    final TouchMoveTracker listener = (TouchMoveTracker) current;
                    Objects.requireNonNull(listener);
                    try {
                        final Activity act = ((ActivityHolder) listener.config.getValue()).getActivity();
                        if (act != null) {
                            final BaseInputHandler.EventChannel channel = listener.callbacks;
                            final String activityName = act.getClass().getSimpleName();
                            final ScreenEvent screenEvent = new ScreenEvent(activityName);
                            final GestureDispatcher dispatcher = (GestureDispatcher) channel;
                            dispatcher.dispatchScreen(screenEvent);
                        }
                    } catch (Exception ignored2) {
                    }
                    recentEvents.clear();
                }
            }
            if (previousUpEvent != null) {
                previousUpEvent.recycle();
            }
            // Replaces the previous up only after the checks above have used the old one.
            previousUpEvent = currentUp;
            if (velocityTracker != null) {
                velocityTracker.recycle();
            }
            velocityTracker = null;
            activePointerId = -1;
            doubleTapDetected = false;
            tapCancelled = false;
            // The confirmation message is left pending so that the next down can still recognise a
            // double tap.
            handler.removeMessages(1);
            handler.removeMessages(2);
            downFocus = null;
            final TouchMoveTracker listener2 = (TouchMoveTracker) this.listener;
            Objects.requireNonNull(listener2);
            // The last pending move is flushed as a move dispatch before the gesture ends.
            MotionEvent touchEvent = listener2.lastEvent;
            if (touchEvent != null) {
                ((TouchDispatcher) listener2.listener).dispatch("move",
                        new TouchEventPayload(listener2.pointerPositions(touchEvent)));
                listener2.lastEvent = null;
            }
            // A rotation that began sends one final ROTATION event flagged true, with its angle in
            // radians, and then its state is cleared. Without an id, the state is left as it is.
            if (listener2.rotationAngle != null && listener2.rotationFocus != null) {
                String id = listener2.rotationId;
                if (id != null) {
                    final BaseInputHandler.EventChannel channel = listener2.callbacks;
                    final ViewRect b = listener2.findViewBounds(listener2.rotationFocus.x, listener2.rotationFocus.y);
                    FloatPoint fp = listener2.rotationFocus;
                    Objects.requireNonNull(fp);
                    final TouchPoint source = new TouchPoint(fp);
                    final List emptyList = EmptyLists.EMPTY;
                    Float angle = listener2.rotationAngle;
                    Objects.requireNonNull(angle);
                    float delta = (float) Math.toRadians(angle.floatValue());
                    final GestureEvent rotationEvent = new GestureEvent(
                            "ROTATION", true, b, source, emptyList, id, 0, null, null, 0.0f, delta, null, 62400);
                    final GestureDispatcher dispatcher = (GestureDispatcher) channel;
                    dispatcher.dispatch(rotationEvent);
                    listener2.rotationId = null;
                    listener2.rotationFocus = null;
                    listener2.rotationAngle = null;
                    listener2.lastRotation = null;
                }
            }
            // Pinch is finished the same way, sending the last scale in a PINCH event flagged
            // true.
            if (listener2.pinchScale != null && listener2.pinchFocus != null) {
                String id = listener2.pinchId;
                if (id != null) {
                    final BaseInputHandler.EventChannel channel = listener2.callbacks;
                    final ViewRect b = listener2.findViewBounds(listener2.pinchFocus.x, listener2.pinchFocus.y);
                    FloatPoint fp = listener2.pinchFocus;
                    Objects.requireNonNull(fp);
                    final TouchPoint source = new TouchPoint(fp);
                    final List emptyList = EmptyLists.EMPTY;
                    Float value = listener2.pinchScale;
                    value.getClass();
                    final GestureEvent pinchEvent = new GestureEvent(
                            "PINCH", true, b, source, emptyList, id, 0, null, null, null, null, value, 57280);
                    final GestureDispatcher dispatcher = (GestureDispatcher) channel;
                    dispatcher.dispatch(pinchEvent);
                    listener2.pinchId = null;
                    listener2.pinchFocus = null;
                    listener2.pinchScale = null;
                    listener2.lastPinchScale = null;
                }
            }
        } else if (maskedAction == 2) {
            // Once a long press has fired, the rest of the gesture's moves are dropped.
            if (longPressFired) {
                return;
            }
            // Deltas are previous minus current, so with previousFocus.x = 100 and focusX = 130
            // the finger moved right and scrollX is -30.
            final float scrollX = previousFocus.x - focusX;
            final float scrollY = previousFocus.y - focusY;
            if (doubleTapDetected) {
                Objects.requireNonNull(listener);
            } else if (isTapCandidate) {
                // Measured from the down focus with truncated integers, not from the last scroll
                // point.
                final int ddx = (int) (focusX - focusPoint.x);
                final int ddy = (int) (focusY - focusPoint.y);
                final int distance = ddx * ddx + ddy * ddy;
                final int uses = noLongPress ? 0 : touchSlopSquared;
                // With a touch slop of 8 (64 squared), ddx = 6 and ddy = 6 give 72, which is over
                // the slop: scrolling starts and every timer is cancelled.
                if (distance > uses) {
                    listener.onScroll(event, scrollX, scrollY);
                    previousFocus = new FloatPoint(focusX, focusY);
                    isTapCandidate = false;
                    final Handler handler = this.handler;
                    handler.removeMessages(3);
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                }
                // Moving past this slop also rules out pairing this down with the next one as a
                // double tap.
                if (distance > (noLongPress ? 0 : moveSlopSquared)) {
                    isDoubleTapCandidate = false;
                }
            } else if (Math.abs(scrollX) >= 1.0f || Math.abs(scrollY) >= 1.0f) {
                previousFocus = new FloatPoint(focusX, focusY);
                // Rotation needs both the primary and second pointer ids; a missing pointer index
                // is skipped through the swallowed exception.
                if (activePointerId != -1 && secondPointerId != -1) {
                    final int primaryPid = event.findPointerIndex(activePointerId);
                    FloatPoint primaryPoint = null;
                    try {
                        float px = event.getX(primaryPid);
                        float py = event.getY(primaryPid);
                        primaryPoint = new FloatPoint(px, py);
                    } catch (Exception ignored) {
                    }
                    if (primaryPoint != null) {
                        final int secondaryPid = event.findPointerIndex(secondPointerId);
                        FloatPoint secondaryPoint = null;
                        try {
                            float px = event.getX(secondaryPid);
                            float py = event.getY(secondaryPid);
                            secondaryPoint = new FloatPoint(px, py);
                        } catch (Exception ignored) {
                        }
                        if (secondaryPoint != null) {
                            FloatPoint p1 = primaryPoint;
                            FloatPoint p2 = secondaryPoint;
                            double radians = (float) Math.atan2(p1.y - p2.y, p1.x - p2.x);
                            // This is the change in degrees of the angle of the line from the
                            // second pointer to the primary one since the second pointer went
                            // down, folded into -180..180. Example: a line at 0 then at 45 gives
                            // 45. Rotation starts once this change reaches
                            // rotationThresholdDegrees and stays active until a pointer-up leaves
                            // one pointer.
                            float degrees = (float) (Math.toDegrees(radians) - initialRotationDegrees) % 360.0f;
                            if (degrees < -180.0f) {
                                degrees += 360.0f;
                            }
                            if (degrees > 180.0f) {
                                degrees -= 360.0f;
                            }
                            if (rotationActive || Math.abs(degrees) >= rotationThresholdDegrees) {
                                rotationActive = true;
                                final TouchMoveTracker listener = (TouchMoveTracker) this.listener;
                                final FloatPoint focus = focusPoint;
                                Objects.requireNonNull(listener);
                                listener.rotationFocus = focus;
                                listener.rotationAngle = degrees;
                                // A missing lastRotation counts as 0 for the comparison.
                                double previous = listener.lastRotation == null ? 0.0 : listener.lastRotation.floatValue();
                                double current = degrees;
                                // An event is sent on the first rotation update and then only when
                                // the angle has changed by at least 10 degrees since the last
                                // event. For example, after 15 degrees, 22 is skipped and 26 is
                                // sent.
                                if (listener.rotationAngle == null || listener.lastRotation == null
                                        || Math.abs(previous - current) >= 10.0) {
                                    listener.lastRotation = degrees;
                                    if (listener.rotationId == null) {
                                        IdGenerator idGenerator = IdGenerator.instance;
                                        // One id per rotation, kept until the up or reset clears
                                        // it.
                                        listener.rotationId = IdGenerator.generate();
                                    }
                                    final BaseInputHandler.EventChannel channel = listener.callbacks;
                                    String id = listener.rotationId;
                                    Objects.requireNonNull(id);
                                    ViewRect b = listener.findViewBounds(focus.x, focus.y);
                                    final TouchPoint center = new TouchPoint(focus);
                                    List pointerIds = listener.pointerIds(event);
                                    float radians2 = (float) Math.toRadians(current);
                                    final GestureEvent gestureEvent = new GestureEvent(
                                            "ROTATION", false, b, center, pointerIds, id, 0, null, null, 0.0f, radians2, null, 62400);
                                    final GestureDispatcher dispatcher = (GestureDispatcher) channel;
                                    dispatcher.dispatch(gestureEvent);
                                }
                            }
                        }
                    }
                }
                // Pinch uses pointer indices 0 and 1, not the stored ids, and needs exactly two
                // pointers.
                if (event.getPointerCount() == 2 && downFocus != null && secondPointerStart != null) {
                    final float dx = event.getX(0);
                    final float dy = event.getY(0);
                    final float nx = event.getX(1);
                    final float ny = event.getY(1);
                    final float dyd = dy - ny;
                    final float dxd = dx - nx;
                    final float span = (float) Math.hypot(Math.abs(dyd), Math.abs(dxd));
                    // The threshold is on the absolute span, not on its change from the start;
                    // once met, pinch stays active until a pointer up leaves one pointer.
                    if (pinchActive || span >= spanSlop) {
                        pinchActive = true;
                        final TouchMoveTracker listener = (TouchMoveTracker) this.listener;
                        final FloatPoint focus = focusPoint;
                        // Scale is relative to the span at the second pointer's down; 200 px
                        // growing to 300 px gives 1.5.
                        float scale = span / initialPinchSpan;
                        Objects.requireNonNull(listener);
                        listener.pinchFocus = focus;
                        listener.pinchScale = scale;
                        double previous = listener.lastPinchScale == null ? 0.0 : listener.lastPinchScale.floatValue();
                        double current = scale;
                        // After the first update, a PINCH is sent only when the scale moves by at
                        // least 0.25 from the last sent value; after 1.5, 1.7 is skipped and 1.8
                        // is sent.
                        if (listener.pinchScale == null || listener.lastPinchScale == null
                                || Math.abs(previous - current) >= 0.25) {
                            listener.lastPinchScale = scale;
                            if (listener.pinchId == null) {
                                IdGenerator idGenerator2 = IdGenerator.instance;
                                listener.pinchId = IdGenerator.generate();
                            }
                            final BaseInputHandler.EventChannel channel = listener.callbacks;
                            String id = listener.pinchId;
                            Objects.requireNonNull(id);
                            ViewRect b = listener.findViewBounds(focus.x, focus.y);
                            final TouchPoint center = new TouchPoint(focus);
                            List pointerIds = listener.pointerIds(event);
                            final GestureEvent gestureEvent = new GestureEvent(
                                    "PINCH", false, b, center, pointerIds, id, 0, null, null, null, null, scale, 57280);
                            final GestureDispatcher dispatcher = (GestureDispatcher) channel;
                            dispatcher.dispatch(gestureEvent);
                        }
                    }
                }
                // Scroll is reported on every qualifying move, after rotation and pinch handling.
                listener.onScroll(event, scrollX, scrollY);
            }
        } else if (maskedAction == 3) {
            // A cancel clears timers and gesture state without sending any end events.
            reset();
        } else if (maskedAction == 5) {
            previousFocus = new FloatPoint(focusX, focusY);
            focusPoint = new FloatPoint(focusX, focusY);
            // Only the pointer that makes two sets up rotation and pinch; a third pointer leaves
            // the baseline unchanged.
            if (event.getPointerCount() == 2) {
                secondPointerId = event.getPointerId(event.getActionIndex());
                final int secondPid = event.findPointerIndex(secondPointerId);
                FloatPoint point = null;
                try {
                    float px = event.getX(secondPid);
                    float py = event.getY(secondPid);
                    point = new FloatPoint(px, py);
                } catch (Exception ignored) {
                }
                secondPointerStart = point;
                final int primaryIdx = event.findPointerIndex(activePointerId);
                if (point != null && primaryIdx >= 0) {
                    // Set only while the primary pointer is still present; otherwise the previous
                    // baseline angle stays.
                    initialRotationDegrees = (float) Math.toDegrees((float) Math.atan2(
                            event.getY(primaryIdx) - point.y, event.getX(primaryIdx) - point.x));
                }
                final float dx = event.getX(0);
                final float dy = event.getY(0);
                final float nx = event.getX(1);
                final float ny = event.getY(1);
                final float dyd = dy - ny;
                final float dxd = dx - nx;
                initialPinchSpan = (float) Math.hypot(Math.abs(dyd), Math.abs(dxd));
            }
            // A second finger ends any chance of tap, double tap or long press for this gesture.
            final Handler handler = this.handler;
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            doubleTapDetected = false;
            isTapCandidate = false;
            isDoubleTapCandidate = false;
            tapCancelled = false;
            longPressFired = false;
            final TouchMoveTracker listener = (TouchMoveTracker) this.listener;
            listener.getClass();
            ((TouchDispatcher) listener.listener).dispatch("move",
                    new TouchEventPayload(listener.pointerPositions(event)));
        } else if (maskedAction == 6) {
            previousFocus = new FloatPoint(focusX, focusY);
            focusPoint = new FloatPoint(focusX, focusY);
            if (velocityTracker != null) {
                // Velocities for all pointers are needed to compare the lifting pointer with the
                // others.
                tracker.computeCurrentVelocity(1000, maxFlingVelocity);
            }
            int index = event.getActionIndex();
            int velocityPointerId = event.getPointerId(index);
            final VelocityTracker velTracker = tracker;
            float pivotX = velTracker.getXVelocity(velocityPointerId);
            float pivotY = velTracker.getYVelocity(velocityPointerId);
            // If any remaining pointer moves against the lifting one (negative dot product), the
            // velocity history is cleared. For example, (100, 0) against (-50, 10) gives -5000, so
            // the tracker is cleared before a later fling check.
            for (int j = 0; j < pointerCount; j++) {
                if (j != index) {
                    int otherId = event.getPointerId(j);
                    final VelocityTracker vt2 = tracker;
                    float dot = pivotX * vt2.getXVelocity(otherId) + pivotY * vt2.getYVelocity(otherId);
                    if (dot < 0.0f) {
                        tracker.clear();
                        break;
                    }
                }
            }
            // A count of two here means one pointer remains, so rotation and pinch tracking stops;
            // the listener keeps its values until the final up reports them.
            if (event.getPointerCount() == 2) {
                secondPointerId = -1;
                secondPointerStart = null;
                rotationActive = false;
                pinchActive = false;
            }
            final TouchMoveTracker listener = (TouchMoveTracker) this.listener;
            listener.getClass();
            ((TouchDispatcher) listener.listener).dispatch("move",
                    new TouchEventPayload(listener.pointerPositions(event)));
        }
    }
}
