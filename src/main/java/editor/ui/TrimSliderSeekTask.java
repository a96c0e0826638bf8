/*
 * This Runnable passes a position to the trim slider's r method. The position is fixed when the
 * task is created, so a different position needs a new task.
 */
package editor.ui;

import ly.img.android.pesdk.ui.widgets.TrimSlider;

public final class TrimSliderSeekTask implements Runnable {
    public final TrimSlider trimSlider;
    public final long position;

    public TrimSliderSeekTask(TrimSlider trimSlider, long position) {
        this.trimSlider = trimSlider;
        this.position = position;
    }

    @Override
    public final void run() {
        trimSlider.r(position);
    }
}
