/*
 * Queues the adjustment panel's parameterless v call as a ThreadUtils.f_2 task that holds only the
 * panel reference.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class AdjustmentResetTask extends ThreadUtils.f_2 {

    public final AdjustmentToolPanel panel;

    public AdjustmentResetTask(AdjustmentToolPanel panel) {this.panel = panel;}

    @Override
    public void run() {
        panel.v();
    }
}
