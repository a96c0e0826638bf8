/*
 * State holding a single int selection that starts at 0.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

public class UiStateSticker extends ImglyState {
  public int selection = 0;
}
