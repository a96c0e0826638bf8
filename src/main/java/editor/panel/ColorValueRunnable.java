/*
 * Task that, when run, tells a color view holder that its color value changed by calling
 * onColorValueChanged.
 */
package editor.panel;

import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ColorValueRunnable extends ThreadUtils.f_2 {
  public final ColorViewHolder holder;

  public ColorValueRunnable(ColorViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    this.holder.onColorValueChanged();
  }
}
