/*
 * A task that, when run, hands the TransformSettings fetched from the state host to the
 * EditorShowState's initTransform. Both objects are captured at construction.
 */
package app.save;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.config.StateHost;

public final class ApplyTransformSettings extends ThreadUtils.f_2 {
    public final EditorShowState stateModel;
    public final StateHost stateHolder;

    public ApplyTransformSettings(EditorShowState stateModel, StateHost stateHolder) {
        this.stateModel = stateModel;
        this.stateHolder = stateHolder;
    }

    @Override
    public void run() {
        // The settings are looked up at run time rather than at construction, so the object the
        // host holds when the task executes is used.
        stateModel.initTransform(stateHolder.getState(TransformSettings.class));
    }
}
