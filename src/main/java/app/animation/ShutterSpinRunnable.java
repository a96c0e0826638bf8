/*
 * Replays the shutter button's animation from the start each time run is called, stopping it first
 * if it is still running.
 */
package app.animation;

import ly.img.android.pesdk.ui.activity.widgets.buttons.ShutterButton;

public final class ShutterSpinRunnable implements Runnable {

    public final ShutterButton button;


    public ShutterSpinRunnable(ShutterButton button) {
        this.button = button;
    }
    @Override
    public final void run() {
        ShutterButton it = button;
        if (it.animation.isRunning()) {
            it.animation.stop();
        }
        it.animation.start();
    }
}
