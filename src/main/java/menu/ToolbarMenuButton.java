/*
 * Registers itself with the context's StateHandler on attach and caches UiStateMenu, which
 * PanelVisibilityCallback reads through the public menuState field. On detach it unregisters and
 * clears that field. A click calls O on the main menu tool and G on any other tool.
 */
package menu;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public final class ToolbarMenuButton extends AppCompatTextView implements View.OnClickListener {

  public UiStateMenu menuState;

  protected ToolbarMenuButton() {
    super(null, null);
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A missing StateHandler leaves menuState null; both onClick and PanelVisibilityCallback then
    // do nothing.
    try {
      StateHandler stateHandler = StateHandler.i(getContext());
      stateHandler.o(this);
      menuState = stateHandler.k(UiStateMenu.class);
    } catch (StateHandler.StateHandlerNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onClick(View v) {
    if (menuState != null) {
      if ("imgly_tool_mainmenu".equals(menuState.w().e())) {
        menuState.O();
      } else {
        menuState.G();
      }
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    try {
      StateHandler.i(getContext()).y(this);
    } catch (StateHandler.StateHandlerNotFoundException e) {
      e.printStackTrace();
    }
    // Set to null only after unregistering, so callbacks that read it afterwards return early.
    menuState = null;
  }
}
