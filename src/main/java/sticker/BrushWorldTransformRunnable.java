/*
 * Defers a brush layer's reaction to a change of view transformation: running it reads the current
 * EditorShowState from the stored state host and passes it to the layer's
 * onWorldTransformationChanged.
 */
package sticker;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.config.StateHost;

public final class BrushWorldTransformRunnable extends ThreadUtils.f_2 {
    public final BrushLayer callback;
    public final StateHost stateHolder;

    public BrushWorldTransformRunnable(BrushLayer brushLayer, StateHost imageStateHolder) {
        this.callback = brushLayer;
        this.stateHolder = imageStateHolder;
    }

    @Override
    public final void run() {
        this.callback.onWorldTransformationChanged(this.stateHolder.getState(EditorShowState.class));
    }
}
