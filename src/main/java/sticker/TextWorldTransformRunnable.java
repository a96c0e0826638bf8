/*
 * Defers a text layer renderer's update after the view transformation changes. run() reads the
 * EditorShowState from the stored host at execution time and passes it to
 * onWorldTransformationChanged.
 */
package sticker;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.config.StateHost;

public final class TextWorldTransformRunnable extends ThreadUtils.f_2 {
    public final TextLayerRenderer callback;
    public final StateHost stateHolder;

    public TextWorldTransformRunnable(TextLayerRenderer textLayerRenderer, StateHost imageStateHolder) {
        this.callback = textLayerRenderer;
        this.stateHolder = imageStateHolder;
    }

    @Override
    public final void run() {
        this.callback.onWorldTransformationChanged(this.stateHolder.getState(EditorShowState.class));
    }
}
