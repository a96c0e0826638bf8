/*
 * Contract for a layer that its host can tap, select, size, place against an image rectangle,
 * attach, activate and feed touch events.
 */
package editor.layer;

import android.graphics.Rect;

import ly.img.android.pesdk.utils.TouchPointer;

public interface TransformableLayer {
  boolean doRespondOnClick(TouchPointer touchPointer);

  boolean isSelectable();

  boolean isRelativeToCrop();

  void setImageRect(Rect imageRect);

  void onSizeChanged(int w, int h);

  void onActivated();

  void onDeactivated();

  boolean onAttached();

  boolean onDetached();

  void onMotionEvent(TouchPointer touchPointer);
}
