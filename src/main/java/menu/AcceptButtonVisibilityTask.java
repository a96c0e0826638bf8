package menu;

import android.view.View;

import app.config.StateHost;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Hides the accept button while the {@link LoadState} status is 2 and shows it otherwise.
 *
 * @see LoadState
 */
public final class AcceptButtonVisibilityTask extends ThreadUtils.f_2 {
  public final AcceptButton button;
  public final StateHost stateHandler;

  public AcceptButtonVisibilityTask(AcceptButton button, StateHost stateHandler) {
    this.button = button;
    this.stateHandler = stateHandler;
  }

  @Override
  public final void run() {
    View v = button;
    LoadState state = stateHandler.getState(LoadState.class);
    // INVISIBLE keeps the button's layout space, so nothing shifts while the status is 2; any
    // other status shows the button.
    v.setVisibility(state.getLoadStatus() == 2 ?
        View.INVISIBLE : View.VISIBLE);
  }
}
