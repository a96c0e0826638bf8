/*
 * Shows a two-dimensional picker for the current hue, with saturation across and inverted
 * brightness down, and a round thumb at the selection. The field value holds 1 minus the HSV
 * brightness, so the top edge is full brightness. Touches and setColor write saturation and value,
 * and setHue rebuilds the gradients. Only user changes reach the parent ColorPickerView, which
 * updates its alpha view and dispatches the combined colour. onSizeChanged must run before
 * drawing, since it sets trackRect and builds the thumb bitmap.
 */
package ly.img.android.pesdk.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ly.img.android.pesdk.utils.ThreadUtils;

import graphics.FloatRect;

/**
 * Displays a two dimensional (x saturation, y value) color selection
 */
public class SelectView extends View {

    /**
     * Listen to all changes in {@link SelectView}
     */
    public interface SelectListener {
    }

    public final float density;
    /**
     * Built by updateGradients from the current hue; both are drawn over the same track, the value
     * one on top.
     */
    public LinearGradient saturationGradient, valueGradient;
    public Bitmap thumbBitmap;
    /**
     * saturation and value are fractions from 0 to 1 of the track's width and height.
     */
    public float hue = 0, saturation = 0, value = 0;
    public final RectF contentRect = new RectF();
    public final Paint paint = new Paint();
    public final RectF trackRect = new RectF();
    public SelectListener listener;

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public final void updateGradients() {
        // The first value colour has alpha 0 and the second is opaque black, so the top is clear
        // and the bottom covers the saturation layer in black.
        int[] vColors = new int[]{
                Color.HSVToColor(0, new float[]{hue, 1, 1}),
                Color.HSVToColor(255, new float[]{hue, 1, 0})
        };

        int[] sColors = new int[]{
                Color.HSVToColor(255, new float[]{hue, 0, 1}),
                Color.HSVToColor(255, new float[]{hue, 1, 1})
        };

        saturationGradient = new LinearGradient(0, 0, contentRect.width(), 0, sColors,
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        valueGradient = new LinearGradient(0, 0, 0, contentRect.height(), vColors,
                new float[]{0, 1}, Shader.TileMode.CLAMP);
    }

    public final void notifyColorChanged(boolean changedByUser) {
        // Only user changes go out; the listener is cast to ColorPickerView, so it must be one.
        if (listener != null && changedByUser) {
            int color = getColorSelection();
            final ColorPickerView parentListener = ((ColorPickerView) listener);
            parentListener.alphaView.setColor(color);
            parentListener.dispatchColor();
        }
    }

    public final void setHue(float hue, boolean changedByUser) {
        this.hue = hue;
        // Gradients are rebuilt before notifying, so the redraw that follows uses the new hue.
        updateGradients();
        notifyColorChanged(changedByUser);
        if (ThreadUtils.thisIsUiThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setShader(saturationGradient);
        canvas.drawRoundRect(trackRect, 2 * density, 2 * density, paint);

        paint.setShader(valueGradient);
        canvas.drawRoundRect(trackRect, 2 * density, 2 * density, paint);

        float x = saturation;
        float y = value;

        // The bitmap is null until the first size change, so no thumb is drawn before the view is
        // measured.
        if (thumbBitmap != null) {
            canvas.drawBitmap(thumbBitmap,
                    trackRect.left + x * trackRect.width() - thumbBitmap.getWidth() / 2f,
                    trackRect.top + y * trackRect.height() - thumbBitmap.getHeight() / 2f, paint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Get the inner rectangle
        final float l = getPaddingLeft();
        final float t = getPaddingTop();
        final float r = w - getPaddingRight();
        final float b = h - getPaddingBottom();
        contentRect.set(l, t, r, b);
        trackRect.set(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);

        // With density 2: stroke 4, trace 6, radius 18, thumbWidth 48, d 56, so the bitmap is 48
        // by 56 and the oval spans (6, 10) to (42, 46), a circle 36 across.
        final float thumbStrokeWidth = 2 * density;
        final float thumbTraceWidth = 3 * density;
        final float thumbRadius = 9 * density;
        final float thumbWidth = (thumbTraceWidth + thumbRadius) * 2;
        final float d = (thumbStrokeWidth * 2 + thumbWidth);

        //Init thumb circle
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(Color.WHITE);
        bgPaint.setStrokeWidth(thumbStrokeWidth);
        // The shadow spreads trace width around the ring and sits one stroke width lower, which is
        // why the bitmap is padded by trace width sideways and by strokes vertically.
        bgPaint.setShadowLayer(thumbTraceWidth, 0, thumbStrokeWidth, 0x7f000000);

        float middle = d / 2f;
        FloatRect rectF = FloatRect.obtain(
                thumbTraceWidth, middle - thumbRadius,
                thumbWidth - thumbTraceWidth, middle + thumbRadius);
        thumbBitmap = Bitmap.createBitmap((int) Math.ceil(thumbWidth), (int) Math.ceil(d), Bitmap.Config.ARGB_8888);
        thumbBitmap.eraseColor(Color.TRANSPARENT);
        new Canvas(thumbBitmap).drawOval(rectF, bgPaint);
        // The rectangle comes from obtain and is returned with recycle once the oval is drawn.
        rectF.recycle();
        updateGradients();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x1, y1;
        x1 = event.getX();
        y1 = event.getY();
        // The touch point becomes a fraction of the track; with left 10 and width 200, x = 110
        // gives 0.5, and x = -5 gives a negative fraction that is clamped to 0.
        x1 = (x1 - trackRect.left) / trackRect.width();
        y1 = (y1 - trackRect.top) / trackRect.height();
        x1 = x1 < 0 ? 0 : x1;
        x1 = x1 > 1 ? 1 : x1;
        y1 = y1 < 0 ? 0 : y1;
        y1 = y1 > 1 ? 1 : y1;
        saturation = x1;
        value = y1;
        notifyColorChanged(true);
        if (ThreadUtils.thisIsUiThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
        // Returning true for every event keeps the rest of the gesture, so moves keep updating the
        // selection.
        return true;
    }

    /**
     * Sets the current color of the view
     *
     * @param color the color in argb int format value
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        saturation = hsv[1];
        // The brightness is stored inverted to match the vertical axis; HSV brightness 0.75 is
        // stored as 0.25.
        value = 1 - hsv[2];
        // setHue is called with false, so setting a colour from code does not dispatch back to the
        // listener.
        setHue(hsv[0], false);
    }


    /**
     * Get the current {@link SelectView} selection as argb color integer
     *
     * @return the color as argb integer
     */
    public int getColorSelection() {
        // value is inverted back; hue 120, saturation 1 and value 0.25 give HSV (120, 1, 0.75).
        // HSVToColor without an alpha argument returns an opaque colour.
        return Color.HSVToColor(new float[]{hue, saturation, 1 - value});
    }

    /**
     * Sets a {@link SelectListener} to listen on changes in  {@link SelectView}
     *
     * @param listener the listener instance
     */
    public void setListener(SelectListener listener) {
        this.listener = listener;
    }
}
