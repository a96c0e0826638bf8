/*
 * Defers a sticker layer renderer's reaction to a change of view transformation. The
 * EditorShowState is fetched from the stored host when the task runs, not when it is built, and is
 * passed to onWorldTransformationChanged.
 */
package sticker;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.config.StateHost;

public final class StickerLayerWorldTransformRunnable extends ThreadUtils.f_2 {
    public final StickerLayerRenderer callback;
    public final StateHost stateHolder;

    public StickerLayerWorldTransformRunnable(StickerLayerRenderer stickerLayerRenderer, StateHost imageStateHolder) {
        this.callback = stickerLayerRenderer;
        this.stateHolder = imageStateHolder;
    }

    @Override
    public final void run() {
        this.callback.onWorldTransformationChanged(this.stateHolder.getState(EditorShowState.class));
    }
}
