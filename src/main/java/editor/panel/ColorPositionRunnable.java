/*
 * Task that, when run, tells a color view holder that its position changed by calling
 * onPositionChanged.
 */
package editor.panel;

import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ColorPositionRunnable extends ThreadUtils.f_2 {
  public final ColorViewHolder holder;

  public ColorPositionRunnable(ColorViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    this.holder.onPositionChanged();
  }
}
