/*
 * Queues the brush panel's parameterless z call as a ThreadUtils.f_2 task that holds only the
 * panel.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class BrushRefreshTask extends ThreadUtils.f_2 {

    public final BrushToolPanel panel;

    public BrushRefreshTask(BrushToolPanel panel) {this.panel = panel;}

    @Override
    public void run() {
        panel.z();
    }
}
