/*
 * Task that, when run, passes event code 30, the stored menu panel and
 * ToolPanelStateBinder.MENU_BINDER to the stored StateHost's sendEvent. Both references are fixed
 * when the task is constructed.
 */
package app.editor.panel;

import app.config.StateHost;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuPanelUpdateTask extends ThreadUtils.f_2 {
    public final StateHost host;
    public final MenuToolPanel panel;

    public MenuPanelUpdateTask(StateHost stateHost, MenuToolPanel menuToolPanel) {
        this.host = stateHost;
        this.panel = menuToolPanel;
    }

    @Override
    public void run() {
        this.host.sendEvent(30, this.panel, ToolPanelStateBinder.MENU_BINDER);
    }
}
