/*
 * Text tool state whose text, fill color, stroke color and alignment stay null until set. The
 * boxed Integer colors let null mean unset, apart from a color value of 0. It also holds a
 * UiConfigText that o takes from the StateHandler's k lookup.
 */
package ly.img.android.pesdk.ui.model.state;

import android.graphics.Paint;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class UiStateText extends ImglyState {
  public String text = null;
  public UiConfigText config = null;
  public Integer fillColor = null;
  public Integer strokeColor = null;
  public Paint.Align alignment = null;

  @Override
  public void o(StateHandler stateHandler) {
    this.config = stateHandler.k(UiConfigText.class);
  }
}
