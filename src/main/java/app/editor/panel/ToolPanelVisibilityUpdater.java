/*
 * StateHost callback whose behaviour is picked by the kind set in its constructor, with one shared
 * instance per kind. Kinds 0 and 1 show a panel's quickOptionListView only while UiStateMenu.A()
 * is that same panel, and make it invisible otherwise. Kind 2 sets the cancel button's visibility
 * only when A() gives a panel that is attached. The object passed to onEvent must be the type its
 * kind casts to, or a ClassCastException is thrown.
 */
package app.editor.panel;

import android.view.View;

import app.config.StateHost;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;

public final class ToolPanelVisibilityUpdater implements StateHost.Callback {
    public static final ToolPanelVisibilityUpdater STICKER_OPTIONS = new ToolPanelVisibilityUpdater(0);
    public static final ToolPanelVisibilityUpdater TEXT_DESIGN = new ToolPanelVisibilityUpdater(1);
    public static final ToolPanelVisibilityUpdater CANCEL_BUTTON = new ToolPanelVisibilityUpdater(2);
    /**
     * Any value other than 0 or 1 takes the cancel-button branch.
     */
    public final int kind;

    public ToolPanelVisibilityUpdater(int i) {
        this.kind = i;
    }

    @Override // app.config.StateHost.Callback
    public void onEvent(StateHost stateHost, Object obj) {
        boolean attached = false;
        switch (kind) {
            case 0:
                StickerOptionToolPanel stickerOptionToolPanel = (StickerOptionToolPanel) obj;
                UiStateMenu uiStateMenu = stateHost.getState(UiStateMenu.class);
                View scrollView = stickerOptionToolPanel.quickOptionListView;
                // 4 is View.INVISIBLE, so the list keeps its layout space while hidden; 0 is
                // View.VISIBLE.
                scrollView.setVisibility(uiStateMenu.A() != stickerOptionToolPanel ? 4 : 0);
                return;
            case 1:
                ObviLixOptionToolPanel obviLixOptionToolPanel = (ObviLixOptionToolPanel) obj;
                UiStateMenu uiStateMenu2 = stateHost.getState(UiStateMenu.class);
                View scrollView2 = obviLixOptionToolPanel.quickOptionListView;
                // Unlike kind 0, a missing list view is skipped here instead of being
                // dereferenced.
                if (scrollView2 != null) {
                    scrollView2.setVisibility(uiStateMenu2.A() != obviLixOptionToolPanel ? 4 : 0);
                    return;
                }
                return;
            default:
                CancelButton cancelButton = (CancelButton) obj;
                UiStateMenu uiStateMenu3 = cancelButton.uiStateMenu;
                // A null uiStateMenu is treated the same as having no current panel.
                AbstractToolPanel currentPanel = uiStateMenu3 != null ? uiStateMenu3.A() : null;
                if (currentPanel != null && currentPanel.isAttached()) {
                    attached = true;
                }
                if (attached) {
                    // 8 is View.GONE; when the panel is missing or not attached, the button keeps
                    // whatever visibility it already had.
                    cancelButton.setVisibility(!currentPanel.isCancelable() ? 8 : 0);
                    return;
                }
                return;
        }
    }
}
