/*
 * Draws a horizontal slider by hand and keeps its position as normalizedValue, a fraction of the
 * range from min to max. normalize and denormalize convert between values and that fraction;
 * valueToPixel maps the fraction to an x coordinate, and setValueFromTouch does the reverse. When
 * snapValue is set, both reserve snapRange pixels on each side of the snap point, and a touch
 * inside that band sticks to the snap value. onDraw paints the inactive track split at the snap
 * point, then an active segment from the neutral start point to the thumb, then the thumb.
 * onTouchEvent drags the thumb or seeks on a tap, and reports values and the final commit to the
 * OnSeekChangeListener.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import math.MathUtils;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import app.blend.StateSet;

import static androidx.core.math.MathUtils.clamp;

import thug.life.photo.sticker.maker.R;

import app.view.StateView;


public class SeekSlider extends StateView {

    public static final int DEFAULT_ACTIVE_COLOR = Color.argb(0xFF, 0x33, 0xB5, 0xE5);
    public final float thumbHalfWidth;
    public final float thumbHalfHeight;
    public final RectF trackRect = new RectF();
    public final float trackInset;
    /**
     * Set to half the thumb width in the constructor, so the thumb stays fully visible at both
     * ends of the track.
     */
    public final float edgeOffset;

    public final int inactiveColor;
    public final int activeColor;
    public Bitmap thumbBitmap;
    public Bitmap thumbPressedBitmap;
    public float min;
    public float max;
    /**
     * Half-width of the sticky band around the snap point: 10 pixels scaled by density.
     */
    public int snapRange = Math.round(density * 10f);
    public boolean thumbTouched;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public float normalizedValue = 0;

    public boolean dragging;

    public OnSeekChangeListener listener;

    /**
     * Id of the pointer whose x drives the value. ACTION_DOWN and the pointer events replace this
     * initial 0xFF.
     */
    public int pointerId = 0xFF;

    public int touchSlop;
    public float touchX;


    /**
     * Value the thumb sticks to, or null for a plain linear track.
     */
    public Float snapValue = null;
    /**
     * Value, in the units of min and max, where the active segment starts.
     */
    public float neutralStartPoint = 0;
    public Rect leftGestureRect = new Rect();
    public Rect rightGestureRect = new Rect();
    public ArrayList gestureExclusionRects = new ArrayList();

    public SeekSlider(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);


        final TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.SeekSlider,
                0,
                0);

        // Style attributes are read by index: 4 is the thumb drawable, 1 the minimum (default
        // -100), 0 the maximum (default 100), 2 the inactive color and 3 the active color.
        ImageSource thumbSource = ImageSource.create(a.getResourceId(4, R.drawable.imgly_slider_thumb));
        // Two bitmaps come from the same source: one for the enabled state and one for enabled
        // plus pressed, which is shown while the thumb is touched.
        thumbBitmap = thumbSource.getBitmap(new StateSet(new int[] { android.R.attr.state_enabled }));
        thumbPressedBitmap = thumbSource.getBitmap(new StateSet(new int[] {
                android.R.attr.state_enabled,
                android.R.attr.state_pressed,
        }));
        min = a.getFloat(1, -100);
        max = a.getFloat(0, 100);
        inactiveColor = a.getColor(2, Color.GRAY);
        activeColor = a.getColor(3, DEFAULT_ACTIVE_COLOR);

        a.recycle();


        // The thumb's size has to be known here because edgeOffset, hit testing and onMeasure all
        // depend on it.
        thumbHalfWidth = 0.5f * thumbBitmap.getWidth();
        thumbHalfHeight = 0.5f * thumbBitmap.getHeight();
        trackInset = 2 * density;
        edgeOffset = thumbHalfWidth;

        setFocusable(true);
        setFocusableInTouchMode(true);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private void setNormalizedValue(float v) {
        // Only the lower bound is clamped here. The only caller, setValueFromTouch, already limits
        // values to at most 1.
        normalizedValue = Math.max(0.0f, v);

        invalidate();
    }

    public final float denormalize(float v) {
        return MathUtils.interpolate(this.max, min, v, min);
    }

    /**
     * Clamps into [min, max] first, then returns the fraction. With min -100 and max 100, value 50
     * gives 0.75 and value 150 gives 1.
     */
    public final float normalize(float value) {
        value = clamp(value, min, max);

        // A zero-width range maps every value to 0 instead of dividing by zero.
        if (0 == max - min) {
            return 0;
        }
        return (value - min) / (max - min);
    }

    /**
     * Takes a normalized value, not a raw one. Without a snap value the mapping is linear over the
     * width minus edgeOffset at each end: width 440 and edgeOffset 20 give vWidth 400, so 0.75
     * lands at 320.
     */
    public final int valueToPixel(float value) {

        final int vWidth = Math.round(getWidth() - 2 * edgeOffset);
        if (null == snapValue) {
            return (int) (vWidth * value + edgeOffset);
        }

        // With a snap value the track splits at the snap pixel, and snapRange pixels stay free on
        // each side. With vWidth 400, edgeOffset 20, snapRange 20 and snap fraction 0.5, the snap
        // sits at 220, lower fractions fill 20..200 and higher ones fill 240..420. So 0.25 maps to
        // 110 and 0.75 to 330.
        float nSnapValue = getNormalizedSnapValue();
        float width = vWidth * nSnapValue;
        float diff = value - nSnapValue;

        if (diff > 0) {
            float remainingWidth = vWidth - width - snapRange;
            float relative = diff / (1 - nSnapValue);
            return (int) (remainingWidth * relative + edgeOffset + width + snapRange);
        } else if (diff < 0 && nSnapValue > 0) {

            // This branch is reached only when the snap fraction is above 0, so the division never
            // has a zero divisor.
            float relative = diff / (nSnapValue);
            return (int) ((width - snapRange) * relative + edgeOffset + width - snapRange);
        } else {
            // A value exactly at the snap fraction lands on the snap pixel, in the middle of the
            // free band.
            return (int) (width + edgeOffset);
        }

    }

    /**
     * Clamps snapValue into [min, max] before normalizing. Callers reach this only after checking
     * snapValue for null, because clamp takes a primitive float.
     */
    private float getNormalizedSnapValue() {
        return normalize(clamp(snapValue, min, max));
    }

    /**
     * Reverses valueToPixel for the tracked pointer's x and stores the result through
     * setNormalizedValue.
     */
    public final void setValueFromTouch(MotionEvent event) {

        final int pointerIndex = event.findPointerIndex(pointerId);
        final float x = event.getX(pointerIndex);
        float newValue = 0;
        // A view no wider than both edge offsets has no usable track, so the value falls back to
        // 0.
        if (getWidth() <= 2 * edgeOffset) {
            setNormalizedValue(newValue);
            return;
        }

        if (null == snapValue) {

            int vWidth = Math.round(getWidth() - 2 * edgeOffset);
            newValue = (x - edgeOffset) / vWidth;
            newValue = Math.min(1.0f, Math.max(0.0f, newValue));

        } else {
            int vWidth = Math.round(getWidth() - 2 * edgeOffset);

            float pixel = x - edgeOffset;
            float nSnapValue = getNormalizedSnapValue();
            float width = vWidth * nSnapValue;
            float diff = pixel - width;
            // A touch within snapRange of the snap pixel takes the snap value exactly.
            if (Math.abs(diff) < snapRange) {
                newValue = nSnapValue;
                setNormalizedValue(newValue);
                return;
            }
            // Removes the free band from the distance so each side maps linearly from the band's
            // edge. With the numbers from valueToPixel, x 110 gives pixel 90 and diff -110, then
            // -90, and -90 / 180 * 0.5 + 0.5 = 0.25.
            diff += diff > 0 ? -snapRange : snapRange;


            if (diff > 0) {
                float remainingWidth = vWidth - width - snapRange;
                newValue = MathUtils.interpolate(1, nSnapValue, diff / remainingWidth, nSnapValue);
            } else {
                newValue = diff / (width - snapRange) * nSnapValue + nSnapValue;

            }


            // Clamps the result, since touches beyond the track ends would otherwise give
            // fractions outside 0..1.
            newValue = Math.min(1.0f, Math.max(0.0f, newValue));


        }
        setNormalizedValue(newValue);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float gapWidth = 1f * density;


        final int gapPointerLeft = valueToPixel(normalize(neutralStartPoint));


        // Serves as the split point of the two inactive rectangles when snapValue is null; with no
        // gap they join into one bar.
        final int markStart = valueToPixel(normalize(0));

        int snapPixel = markStart;
        if (null != snapValue) {
            snapPixel = valueToPixel(normalize(snapValue));
        }

        int vMinPixel = valueToPixel(normalize(min));
        int vMaxPixel = valueToPixel(normalize(max));

        // Left inactive part, a strip trackInset tall and centered vertically. It ends gapWidth
        // short of the snap pixel unless that pixel lies within two gaps of the right end.
        trackRect.set(
                edgeOffset,
                (int) (0.5f * (getHeight() - trackInset)),
                snapPixel - ((snapValue != null && snapPixel < vMaxPixel - gapWidth * 2) ? gapWidth : 0),
                (int) (0.5f * (getHeight() + trackInset))
        );
        paint.setColor(inactiveColor);
        canvas.drawRect(trackRect, paint);


        // Right inactive part. It starts gapWidth after the snap pixel unless that pixel lies
        // within two gaps of the left end.
        trackRect.set(
                snapPixel + ((snapValue != null && snapPixel > vMinPixel + gapWidth * 2) ? gapWidth : 0),
                (int) (0.5f * (getHeight() - trackInset)),
                getWidth() - edgeOffset,
                (int) (0.5f * (getHeight() + trackInset))
        );
        canvas.drawRect(trackRect, paint);

        // The active segment runs between the neutral start pixel and the thumb pixel; left and
        // right swap when the thumb is left of the neutral point. Top and bottom keep the values
        // from the previous set call.
        if (gapPointerLeft < valueToPixel(normalizedValue)) {
            trackRect.left = gapPointerLeft + ((snapValue != null && snapPixel > vMinPixel + gapWidth * 2) ? gapWidth : 0);
            trackRect.right = valueToPixel(normalizedValue);
        } else {
            trackRect.right = gapPointerLeft - ((snapValue != null && snapPixel < vMaxPixel - gapWidth * 2) ? gapWidth : 0);
            trackRect.left = valueToPixel(normalizedValue);
        }


        paint.setColor(activeColor);
        canvas.drawRect(trackRect, paint);


        // The thumb is centered on the value pixel horizontally and on the canvas vertically.
        float drawPosX = valueToPixel(normalizedValue);
        canvas.drawBitmap(
                thumbTouched ? thumbPressedBitmap : thumbBitmap,
                drawPosX - thumbHalfWidth,
                0.5f * canvas.getHeight() - thumbHalfHeight,
                paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a width constraint fall back to 200px; the height never exceeds the thumb
        int width = View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED
                ? View.MeasureSpec.getSize(widthMeasureSpec)
                : 200;

        int height = thumbBitmap.getHeight();

        setMeasuredDimension(width,
                View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED
                        ? Math.min(height, View.MeasureSpec.getSize(heightMeasureSpec))
                        : height);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled slider returns false and does not consume the gesture.
        if (!isEnabled()) {
            return false;
        }

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Tracks the newest pointer and remembers where it went down, for the slop test.
                pointerId = event.getPointerId(event.getPointerCount() - 1);
                touchX = event.getX(event.findPointerIndex(pointerId));
                // The press counts as grabbing the thumb only within half the thumb width of its
                // center.
                thumbTouched = Math.abs(touchX - valueToPixel(normalizedValue)) <= thumbHalfWidth;

                if (thumbTouched) {
                    setPressed(true);
                    invalidate();
                    dragging = true;
                    setValueFromTouch(event);

                    if (getParent() != null) {
                        // Stops ancestors from intercepting the rest of the drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    // Presses away from the thumb are left to the base class, and its result is
                    // returned.
                    return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (thumbTouched) {
                    if (dragging) {
                        setValueFromTouch(event);
                    } else {
                        final int pointerIndex = event.findPointerIndex(pointerId);
                        final float x = event.getX(pointerIndex);

                        // Without an active drag, the value starts following the pointer only
                        // after it has moved more than touchSlop from touchX.
                        if (Math.abs(x - touchX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            dragging = true;
                            setValueFromTouch(event);

                            if (getParent() != null) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }

                    if (listener != null) {
                        // Reported on every move while the thumb is touched, even before the slop
                        // is crossed.
                        listener.onValueChanged(this, denormalize(normalizedValue));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    setValueFromTouch(event);
                    dragging = false;
                    setPressed(false);

                } else {
                    // Touch up when we never crossed the touch slop threshold
                    // should be interpreted as a tap-seek to that location.
                    dragging = true;
                    setValueFromTouch(event);
                    dragging = false;
                }


                thumbTouched = false;

                invalidate();
                if (listener != null) {
                    float value = denormalize(normalizedValue);
                    listener.onValueChanged(this, value);
                    // Release reports the final value first and then the commit.
                    listener.onValueCommitted(this);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN: {

                // The last pointer in the event takes over tracking, and touchX moves to its
                // position.
                int pointerIndex = event.getPointerCount() - 1;
                touchX = event.getX(pointerIndex);
                pointerId = event.getPointerId(pointerIndex);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == this.pointerId) {
                    // When the tracked pointer lifts, control passes to the other of the first two
                    // pointers: index 1 if the lifted one was 0, otherwise index 0.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    touchX = event.getX(newPointerIndex);
                    this.pointerId = event.getPointerId(newPointerIndex);
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends any drag without calling the listener, so no commit is reported.
                if (dragging) {
                    dragging = false;
                    setPressed(false);
                }
                thumbTouched = false;


                invalidate();
                break;
        }
        return true;
    }


    @Override
    public final void onLayout(boolean changedSize, int left, int top, int right, int bottom) {
        super.onLayout(changedSize, left, top, right, bottom);
        // Needs API 29, where system gesture insets and exclusion rects are available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Insets gestureInsets = getRootView().getRootWindowInsets().getSystemGestureInsets();
            // Excludes strips as wide as the system gesture insets at both edges, so drags there
            // move the slider instead of starting system gestures.
            leftGestureRect.set(0, 0, gestureInsets.left, getHeight());
            rightGestureRect.set(getWidth() - gestureInsets.right, 0, getWidth(), getHeight());
            gestureExclusionRects.clear();
            gestureExclusionRects.add(leftGestureRect);
            gestureExclusionRects.add(rightGestureRect);
            setSystemGestureExclusionRects(gestureExclusionRects);
        }
    }

    /**
     * Set the start position of the neutral mark.
     *
     * @param neutralStartPoint the start point
     */
    public void setNeutralStartPoint(float neutralStartPoint) {
        // Stored in value units and not redrawn here; onDraw normalizes it on the next draw.
        this.neutralStartPoint = neutralStartPoint;
    }

    public float getNeutralStartPoint() {
        return neutralStartPoint;
    }

    public void setValue(float value) {

        // normalize clamps the value into the range before it is stored.
        normalizedValue = normalize(value);
        invalidate();
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getValue() {
        return denormalize(normalizedValue);
    }

    public void setMin(float min) {
        // Only the bound changes. normalizedValue keeps its fraction, so getValue maps that
        // fraction onto the new range, and no redraw is requested.
        this.min = min;

    }

    public void setMax(float max) {
        this.max = max;

    }


    public void setSteps(int steps) {

    }

    public void setOnSeekBarChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public float getPercentageProgress() {
        return normalizedValue;
    }

    public void setPercentageProgress(float progress) {
        // The fraction is stored as given, without clamping or a redraw request.
        normalizedValue = progress;
    }

    public void setSnapValue(Float valueForSnap) {
        // Takes effect on the next draw or touch; null turns snapping off.
        this.snapValue = valueForSnap;
    }

    public Float getSnapValue() {
        return this.snapValue;
    }

    public interface OnSeekChangeListener {
        void onValueChanged(SeekSlider seekSlider, float value);

        void onValueCommitted(SeekSlider seekSlider);
    }


}
