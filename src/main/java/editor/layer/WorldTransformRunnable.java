/*
 * Task that, when run, reads the current EditorShowState from the state host and passes it to the
 * listener's onWorldTransformationChanged.
 */
package editor.layer;

import app.config.StateHost;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class WorldTransformRunnable extends ThreadUtils.f_2 {
  public final GlConfig listener;
  public final StateHost stateProvider;

  public WorldTransformRunnable(GlConfig listener, StateHost stateProvider) {
    this.listener = listener;
    this.stateProvider = stateProvider;
  }

  @Override
  public void run() {
    // The state is fetched at run time, not at construction, so the listener sees the value
    // current when the task executes.
    listener.onWorldTransformationChanged(this.stateProvider.getState(EditorShowState.class));
  }
}
