/*
 * Wraps a deferred event send as a ThreadUtils.f_2 task: on run, the stored StateHost sends event
 * 30 carrying the option panel and ToolPanelVisibilityUpdater.TEXT_DESIGN.
 */
package app.editor.panel;

import app.config.StateHost;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class ObviLixSyncTask extends ThreadUtils.f_2 {
    public final StateHost stateHolder;

    public final ObviLixOptionToolPanel panel;

    public ObviLixSyncTask(StateHost stateHolder, ObviLixOptionToolPanel panel) {
        this.stateHolder = stateHolder;
        this.panel = panel;
    }

    @Override
    public void run() {
        stateHolder.sendEvent(30, panel,
                ToolPanelVisibilityUpdater.TEXT_DESIGN);
    }
}
