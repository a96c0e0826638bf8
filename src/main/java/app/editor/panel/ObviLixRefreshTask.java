/*
 * Queues the option panel's syncToggleStates call as a ThreadUtils.f_2 task that holds only the
 * panel reference.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ObviLixRefreshTask extends ThreadUtils.f_2 {

    public final ObviLixOptionToolPanel panel;

    public ObviLixRefreshTask(ObviLixOptionToolPanel panel) {this.panel = panel;}

    @Override
    public void run() {
        panel.syncToggleStates();
    }
}
