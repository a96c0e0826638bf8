package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.settings.StateHandlerProvider;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Simple helper to be used with {@link StateHandler} support
 */
public abstract class StateRelativeLayout extends RelativeLayout implements StateHandlerProvider {
  public StateHandler stateHandler = null;
  /**
   * Screen density
   */
  public float density;

  public StateRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Default method to get back the state handler.
   *
   * @return the state handler the editor is using
   */
  @Override
  public StateHandler getStateHandler() {
    // Unlike the sibling views, a missing handler is rethrown unchecked, so this view cannot be
    // constructed without one.
    if (stateHandler == null) {
      try {
        if (isInEditMode()) {
          stateHandler = new StateHandler(getContext());
        } else {
          stateHandler = StateHandler.i(getContext());
        }
      } catch (StateHandler.StateHandlerNotFoundException e) {
        throw new RuntimeException(e);
      }
    }
    return stateHandler;
  }

  public StateRelativeLayout(Context context, AttributeSet attrs, int defStlye) {
    super(context, attrs, defStlye);
    // The null field initializer has already run, so the getter performs the lookup here.
    stateHandler = getStateHandler();
    // Pixels per dp, e.g. 2.0 turns 10dp into 20px.
    density = getResources().getDisplayMetrics().density;
  }


  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    onStateHandlerAttached(stateHandler);
    stateHandler.o(this);
  }


  /**
   * Called on {@link #onAttachedToWindow()}
   *
   * @param stateHandler will be {@link #stateHandler}
   */
  public void onStateHandlerAttached(StateHandler stateHandler) {
  }


  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stateHandler.y(this);
    // The view is passed to y before the subclass hook runs, the reverse of the attach order.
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
