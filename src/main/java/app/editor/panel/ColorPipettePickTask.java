/*
 * Queues the colour option panel's setPipetteColor call as a ThreadUtils.f_2 task, so the call
 * runs wherever the task is executed.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ColorPipettePickTask extends ThreadUtils.f_2 {

    public final ColorOptionToolPanel panel;

    public ColorPipettePickTask(ColorOptionToolPanel panel) {this.panel = panel;}

    @Override
    public void run() {
        panel.setPipetteColor();
    }
}
