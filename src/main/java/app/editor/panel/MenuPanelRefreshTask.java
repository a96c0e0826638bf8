/*
 * Task that, when run through ThreadUtils, calls D() on the menu tool panel it was built with and
 * does nothing else.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuPanelRefreshTask extends ThreadUtils.f_2 {
    public final MenuToolPanel panel;

    public MenuPanelRefreshTask(MenuToolPanel menuToolPanel) {
        this.panel = menuToolPanel;
    }

    @Override
    public void run() {
        this.panel.D();
    }
}
