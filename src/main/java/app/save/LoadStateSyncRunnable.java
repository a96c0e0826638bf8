/*
 * A task that, when run, fetches the LoadState from the state host and passes it to updateForImage
 * on the captured TransformSettings.
 */
package app.save;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.config.StateHost;

public final class LoadStateSyncRunnable extends ThreadUtils.f_2 {
    public final TransformSettings stateModel;
    public final StateHost stateHolder;

    public LoadStateSyncRunnable(TransformSettings stateModel, StateHost stateHolder) {
        this.stateModel = stateModel;
        this.stateHolder = stateHolder;
    }

    @Override
    public void run() {
        // The LoadState is looked up only when the task executes, not at construction.
        stateModel.updateForImage(stateHolder.getState(LoadState.class));
    }
}
