/*
 * Task that, when run through ThreadUtils, calls F() on the menu tool panel it was built with and
 * does nothing else.
 */
package app.editor.panel;

import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuPanelFinishTask extends ThreadUtils.f_2 {
    public final MenuToolPanel panel;

    public MenuPanelFinishTask(MenuToolPanel menuToolPanel) {
        this.panel = menuToolPanel;
    }

    @Override
    public void run() {
        this.panel.F();
    }
}
