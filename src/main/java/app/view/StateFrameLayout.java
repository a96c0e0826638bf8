package app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.settings.StateHandlerProvider;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Simple helper to be used with {@link StateHandler} support
 */
public abstract class StateFrameLayout extends FrameLayout implements StateHandlerProvider {
  /**
   * Field initializers run after the FrameLayout constructor, so getContext is usable here; the
   * field is still null during this call, so the lookup always runs.
   */
  public StateHandler stateHandler = getStateHandler();

  public StateFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Default method to get back the state handler.
   *
   * @return the state handler the editor is using
   */
  @Override
  public StateHandler getStateHandler() {
    // In layout preview a fresh handler is built from the context. If the lookup fails, the trace
    // is printed, null is returned and the next call tries again.
    if (stateHandler == null) {
      if (isInEditMode()) {
        stateHandler = new StateHandler(getContext());
      } else {
        try {
          stateHandler = StateHandler.i(getContext());
        } catch (StateHandler.StateHandlerNotFoundException e) {
          e.printStackTrace();
        }
      }
    }
    return stateHandler;
  }

  public StateFrameLayout(Context context, AttributeSet attrs, int defStlye) {
    super(context, attrs, defStlye);
    float density = getResources().getDisplayMetrics().density;


    // Depends on the field initializer, which ran before this constructor body.
    EditorShowState editorState = stateHandler.k(EditorShowState.class);
  }


  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The subclass hook runs before the view is passed to o.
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
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stateHandler.y(this);
  }


}
