/*
 * Task that, when run, fetches the current FilterSettings from the state host and hands them to an
 * image filter view holder's onValueChanged.
 */
package editor.panel;

import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.config.StateHost;

public final class FilterValueRunnable extends ThreadUtils.f_2 {
  public final ImageFilterViewHolder holder;
  public final StateHost stateProvider;

  public FilterValueRunnable(ImageFilterViewHolder holder, StateHost stateProvider) {
    this.holder = holder;
    this.stateProvider = stateProvider;
  }

  @Override
  public void run() {
    // Read at run time, so the holder gets the settings as they are then, not as they were when
    // the task was built.
    this.holder.onValueChanged(this.stateProvider.getState(FilterSettings.class));
  }
}
