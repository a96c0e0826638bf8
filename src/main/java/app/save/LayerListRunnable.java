/*
 * A task that, when run, fetches the EditorShowState from the state host and passes it to
 * updateLayerRects on the captured LayerListSettings.
 */
package app.save;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.config.StateHost;

public final class LayerListRunnable extends ThreadUtils.f_2 {
    public final LayerListSettings stateModel;
    public final StateHost stateHolder;

    public LayerListRunnable(LayerListSettings stateModel, StateHost stateHolder) {
        this.stateModel = stateModel;
        this.stateHolder = stateHolder;
    }

    @Override
    public void run() {
        // The lookup happens at run time, so the task works with the show state the host holds
        // when it executes.
        stateModel.updateLayerRects(stateHolder.getState(EditorShowState.class));
    }
}
