/*
 * Carries a sticker renderer and a state host. Running the task looks up the current
 * EditorShowState at that moment and passes it to the renderer's onWorldTransformationChanged.
 */
package sticker;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.config.StateHost;

public final class StickerWorldTransformRunnable extends ThreadUtils.f_2 {
    public final StickerRenderer callback;
    public final StateHost stateHolder;

    public StickerWorldTransformRunnable(StickerRenderer stickerRenderer, StateHost imageStateHolder) {
        this.callback = stickerRenderer;
        this.stateHolder = imageStateHolder;
    }

    @Override
    public final void run() {
        this.callback.onWorldTransformationChanged(this.stateHolder.getState(EditorShowState.class));
    }
}
