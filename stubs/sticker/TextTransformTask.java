/*
 * Stand-in for the photo-editor SDK's main-thread task of the text layer renderer
 * (sticker.TextTransformTask): after EditorShowState.TRANSFORMATION the renderer follows the new
 * world transformation.
 */
package sticker;

import app.config.StateHost;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class TextTransformTask extends ThreadUtils.f_2 {
    public final TextLayerRenderer renderer;
    public final StateHost stateHost;

    public TextTransformTask(TextLayerRenderer renderer, StateHost stateHost) {
        this.renderer = renderer;
        this.stateHost = stateHost;
    }

    @Override
    public void run() {
        renderer.onWorldTransformationChanged(stateHost.getState(EditorShowState.class));
    }
}
