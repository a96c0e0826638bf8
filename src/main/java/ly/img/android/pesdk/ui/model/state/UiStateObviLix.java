/*
 * State holding a design name and a design resource, both starting null, plus a UiConfigObviLix
 * that o takes from the StateHandler's k lookup; config stays null until o runs.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class UiStateObviLix extends ImglyState {

  public UiConfigObviLix config = null;

  public String designName = null;

  public Integer designResource = null;

  @Override
  public void o(StateHandler stateHandler) {
    this.config = stateHandler.k(UiConfigObviLix.class);
  }
}
