/*
 * Wraps an inflated SeekBar so callers can work with float values between min and max instead of
 * integer progress. Each setter stores its field and calls scheduleUpdate, which posts one
 * SeekBarUpdater that later copies a snapshot of the values onto the SeekBar. Setter calls made
 * before the updater runs collapse into that single update. Drags come back through
 * onProgressChanged, which turns the progress into a float and notifies the ValueListener.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import math.MathUtils;

import thug.life.photo.sticker.maker.R;

import app.view.StateRelativeLayout;

public class ImgLyFloatSlider extends StateRelativeLayout implements SeekBar.OnSeekBarChangeListener {

    public final SeekBar seekBar;
    public float min = 0;
    public float max = 1;
    public int steps = 1000;
    public float value = 0;
    public SeekBarUpdater pendingUpdate = null;

    public ValueListener listener;

    public static interface ValueListener {
        /**
         * Notification that the user has started a touch gesture.
         */
        void onTrackingStarted();

        /**
         * Notification that the user has finished a touch gesture.
         */
        void onTrackingStopped();

        /**
         * Notifies the listener that seek value has changed
         */
        void onValueChanged();
    }

    /**
     * Gives the SeekBar maximum. The clamp always yields max, so the result is steps whenever max
     * differs from min (0 to 1 with 1000 steps gives 1000). Equal bounds give 0/0, and Math.round
     * turns that NaN into 0.
     */
    public final int computeProgress() {
        float max = this.max;
        float min = this.min;

        float length = max - min;
        int steps = this.steps;

        return Math.round((Math.min(Math.max(max, min), max) - min) / length * steps);

    }

    /**
     * Posts a runnable only when none is pending. Later calls just overwrite the pending snapshot,
     * so the update applies whatever values are current when it runs.
     */
    public final void scheduleUpdate() {
        if (pendingUpdate == null) {
            pendingUpdate = new SeekBarUpdater();
            this.post(pendingUpdate);
        }

        pendingUpdate.value = this.value;
        pendingUpdate.steps = this.steps;
        pendingUpdate.min = this.min;
        pendingUpdate.max = this.max;
    }

    public final class SeekBarUpdater implements Runnable {
        public float value;
        public int steps;
        public float min;
        public float max;

        @Override
        public final void run() {
            // Cleared first so that setter calls made after this point post a fresh update instead
            // of writing into one that has already run.
            ImgLyFloatSlider.this.pendingUpdate = null;
            float value = this.value;
            float min = this.min;
            float max = this.max;
            int steps = this.steps;
            seekBar.setMax(ImgLyFloatSlider.this.computeProgress());
            // Clamps the value into [min, max] before scaling. With min 0, max 1 and steps 1000,
            // value 0.25 gives progress 250 and value 2 gives 1000.
            seekBar.setProgress(Math.round((Math.min(Math.max(value, min), max) - min) / (max - min) * steps));
        }
    }

    public ImgLyFloatSlider(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.imgly_widget_slider, this);
        seekBar = view.findViewById(R.id.seekBarSlider);

        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setOnSeekBarChangeListener(ValueListener listener) {
        this.listener = listener;
    }

    public void setMin(float min) {
        this.min = min;
        scheduleUpdate();
    }

    public void setMax(float max) {
        this.max = max;
        scheduleUpdate();
    }

    public void setSteps(int steps) {
        this.steps = steps;
        scheduleUpdate();
    }

    public void setValue(float value) {
        this.value = value;
        scheduleUpdate();
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public int getSteps() {
        return steps;
    }

    public float getValue() {
        return value;
    }

    public float getPercentageProgress() {
        return seekBar.getProgress() / (float) this.computeProgress();
    }

    public void setPercentageProgress(float progress) {
        // Rounds to whole steps and clamps to [0, steps] before converting back. With min 0, max 1
        // and steps 1000, progress 0.5 becomes 500 steps and then value 0.5.
        int progressSteps = Math.round(this.computeProgress() * progress);
        setValue((max - min) * ((float) Math.min(Math.max(progressSteps, 0), this.steps) / this.steps) + this.min);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int max1 = Math.max(progress, 0);

        float min = this.min;
        int steps = this.steps;

        float fraction = Math.min(max1, steps) / (float) steps;

        float newValue = MathUtils.interpolate(max, min, fraction, min);

        // Only user drags write value. Progress set by SeekBarUpdater leaves value alone but still
        // notifies the listener.
        if (fromUser) {
            value = newValue;
        }

        if (listener != null) {
            listener.onValueChanged();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onTrackingStarted();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onTrackingStopped();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // Shifts x into the SeekBar's own frame, so a touch anywhere in this layout moves the bar
        // as if it had landed on it.
        event.offsetLocation(-seekBar.getX(), 0);
        seekBar.onTouchEvent(event);

        // Always consumes the event so this layout keeps receiving the rest of the gesture.
        return true;
    }

}
