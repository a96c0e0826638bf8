package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.settings.StateHandlerProvider;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * A helper to set up state handling for the view
 */
public abstract class StateView extends View implements StateHandlerProvider {
  public StateHandler stateHandler = null;
  /**
   * Screen density
   */
  public float density;

  public StateView(Context context, AttributeSet attrs) {
    // Passes 0 for both the default style attribute and the style resource.
    this(context, attrs, 0, 0);
  }

  /**
   * Default method to get back the state handler.
   *
   * @return the state handler the editor is using
   */
  @Override
  public final StateHandler getStateHandler() {
    // On a failed lookup the field stays null and a later call tries again.
    if (stateHandler == null) {
      try {
        if (isInEditMode()) {
          stateHandler = new StateHandler(getContext());
        } else {
          stateHandler = StateHandler.i(getContext());
        }
      } catch (StateHandler.StateHandlerNotFoundException e) {
        e.printStackTrace();
      }
    }
    return stateHandler;
  }

  public StateView(Context context, AttributeSet attrs, int defStlye, int defaultStyleRes) {
    super(context, attrs, defStlye, defaultStyleRes);
    stateHandler = getStateHandler();
    density = getResources().getDisplayMetrics().density;
  }


  /**
   * No attach hook here; subclasses that override this must call super.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    stateHandler.o(this);
  }


  /**
   * Final, so subclasses react through onStateHandlerDetached, which runs after y.
   */
  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stateHandler.y(this);
    onStateHandlerDetached(stateHandler);
  }



  /**
   * Called on {@link #onDetachedFromWindow()}
   *
   * @param stateHandler will be {@link #stateHandler}
   */
  public void onStateHandlerDetached(StateHandler stateHandler) {
  }



}
