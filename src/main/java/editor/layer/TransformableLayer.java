package editor.layer;

import android.graphics.Rect;

import ly.img.android.pesdk.utils.v0_2;

/**
 * Callbacks a layer exposes for selection, sizing, activation, attachment and touch handling.
 */
public interface TransformableLayer {
  boolean doRespondOnClick(v0_2 touchPointer);

  boolean isSelectable();

  boolean isRelativeToCrop();

  void setImageRect(Rect imageRect);

  void onSizeChanged(int w, int h);

  void onActivated();

  void onDeactivated();

  boolean onAttached();

  boolean onDetached();

  void onMotionEvent(v0_2 touchPointer);
}
