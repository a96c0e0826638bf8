/*
 * Sets the player's frameAvailable flag whenever the SurfaceTexture reports a new frame. This
 * listener only raises the flag and never clears it.
 */
package app.callback;

import android.graphics.SurfaceTexture;

import kotlin.jvm.internal.Intrinsics;

final public class SurfaceFrameListener implements SurfaceTexture.OnFrameAvailableListener {

    public final VideoPlayer renderer;
    public SurfaceFrameListener(VideoPlayer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
        VideoPlayer player = renderer;
        Intrinsics.checkNotNullParameter(player, "this$0");
        player.frameAvailable.set(true);
    }
}
