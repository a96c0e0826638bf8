/*
 * Draws a vertical hue gradient with a thumb on the inherited slider and turns slider positions
 * into hues in the range 0 to 360. The positions are inverted: position p maps to hue 360 - 360p,
 * and the thumb is drawn at (360 - hue) / 360, so the two mappings undo each other. User moves go
 * on to the parent picker's select view, while programmatic hue changes only redraw.
 */
package ly.img.android.pesdk.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import ly.img.android.pesdk.utils.ThreadUtils;

import widgets.ColorSliderView;

/**
 * Displays a hue selector
 */
public class HueView extends ColorSliderView {

    public final Paint paint;
    public LinearGradient gradient;

    /**
     * A Listener for changes in the hue
     */
    public interface HueListener {
    }

    public HueListener listener;
    public float hue = 0;

    public HueView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint();
        setWillNotDraw(false);
    }

    /**
     * Only user moves pass notify as true; setHueSelection passes false, so setting a colour from
     * outside does not echo back into the select view.
     */
    public final void updateHue(float hue, boolean notify) {
        this.hue = hue;
        // invalidate is only allowed on the UI thread, so other threads use postInvalidate.
        if (ThreadUtils.thisIsUiThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
        if (listener != null && notify) {
            ((ColorPickerView) listener).selectView.setHue(hue, true);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewRect.set(0, 0, getWidth(), getHeight());
        paint.setShader(gradient);
        canvas.drawRoundRect(sliderRect, density * 2, density * 2, paint);
        drawThumb(canvas, (360f - hue) / 360f);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float[] hsv = new float[3];
        float[] pos = new float[361];
        int[] colors = new int[361];

        // Stop i sits at i/360 and gets hue 360 - i at full saturation and brightness; for example
        // i = 90 gives position 0.25 and hue 270, the same hue onSliderPositionChanged yields for
        // 0.25.
        for (int i = 0; i <= 360; i++) {
            pos[i] = i / 360f;
            hsv[0] = 360 - i;
            hsv[1] = 1;
            hsv[2] = 1;
            colors[i] = Color.HSVToColor(hsv);
        }

        gradient = new LinearGradient(sliderRect.top, sliderRect.left, sliderRect.top, sliderRect.bottom,
                colors, pos, Shader.TileMode.CLAMP);
    }

    @Override
    public final void onSliderPositionChanged(float pos) {
        updateHue(360 - pos * 360, true);
    }

    /**
     * Sets the hue
     *
     * @param hue The hue in will range from 0 to 360
     */
    public void setHueSelection(float hue) {
        updateHue(hue, false);
    }

    /**
     * Sets a listener for this View
     *
     * @param listener the listener instance
     */
    public void setListener(HueListener listener) {
        this.listener = listener;
    }
}
