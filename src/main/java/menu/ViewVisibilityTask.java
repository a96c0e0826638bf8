package menu;

import android.view.View;

import app.config.StateHost;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Hides the view while the {@link LoadState} status is 2 and shows it otherwise.
 *
 * @see LoadState
 */
public final class ViewVisibilityTask extends ThreadUtils.f_2 {
  public final ToolbarMenuButton view;
  public final StateHost stateHandler;

  public ViewVisibilityTask(ToolbarMenuButton view, StateHost stateHandler) {
    this.view = view;
    this.stateHandler = stateHandler;
  }

  @Override
  public final void run() {
    View v = view;
    LoadState state = stateHandler.getState(LoadState.class);
    // Status 2 hides the view but keeps its space through INVISIBLE; any other status shows it.
    // getState must return a non-null state.
    v.setVisibility(state.getLoadStatus() == 2 ?
        View.INVISIBLE : View.VISIBLE);
  }
}
