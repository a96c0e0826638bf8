/*
 * Task that, when run, looks up the current OverlaySettings from the state host and passes them to
 * an overlay view holder's onValueChanged.
 */
package editor.panel;

import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.config.StateHost;

public final class OverlayValueRunnable extends ThreadUtils.f_2 {
  public final OverlayViewHolder holder;
  public final StateHost stateProvider;

  public OverlayValueRunnable(OverlayViewHolder holder, StateHost stateProvider) {
    this.holder = holder;
    this.stateProvider = stateProvider;
  }

  @Override
  public void run() {
    // Looked up again on each run, so repeated runs pass whatever settings the host holds at that
    // moment.
    this.holder.onValueChanged(this.stateProvider.getState(OverlaySettings.class));
  }
}
