/*
 * Base layer that keeps its own copy of the editor's view transformation and the view's bounds. It
 * asks for a UI redraw whenever the transformation is updated or the layer is activated or
 * deactivated.
 */
package editor.layer;

import android.graphics.Rect;

import graphics.PooledMatrix;
import ly.img.android.pesdk.backend.layer.base.LayerBase;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.TouchPointer;

public abstract class AbstractTransformLayer extends LayerBase {
  public PooledMatrix transform = PooledMatrix.acquire();
  public Rect imageRect = new Rect();

  public AbstractTransformLayer(StateHandler stateModel) {
    super(stateModel);
    setWillDrawUi(true);
  }

  // Copies the editor's current transformation, then releases the temporary matrix.
  public void updateTransform(EditorShowState editorShowState) {
    PooledMatrix transformationMatrix = editorShowState.getTransformMatrixValue();
    // Must run before the recycle below, because the matrix from the state goes back to the pool
    // afterwards and only transform keeps the values.
    transform.set(transformationMatrix);
    transformationMatrix.recycle();
    postInvalidateUi();
  }

  @Override
  public void onActivated() {
    super.onActivated();
    postInvalidateUi();
  }

  @Override
  public void onDeactivated() {
    super.onDeactivated();
    postInvalidateUi();
  }

  @Override
  public final void onSizeChanged(int w, int h) {
    super.onSizeChanged(w, h);
    // The rectangle always starts at the origin and spans the whole view. For example, w=1080 and
    // h=1920 give (0,0)-(1080,1920). The method is final, so subclasses cannot change this.
    imageRect.set(0, 0, w, h);
  }

  @Override
  public void onMotionEvent(TouchPointer touchPointer) {
  }
  @Override
  public final boolean isSelectable() {
    return true;
  }
}
