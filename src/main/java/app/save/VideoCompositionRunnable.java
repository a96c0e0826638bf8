/*
 * A task that calls resetParts on the VideoCompositionSettings captured at construction when it
 * runs.
 */
package app.save;

import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class VideoCompositionRunnable extends ThreadUtils.f_2 {
    public final VideoCompositionSettings stateModel;

    public VideoCompositionRunnable(VideoCompositionSettings stateModel) {
        this.stateModel = stateModel;
    }

    @Override
    public void run() {
        stateModel.resetParts();
    }
}
