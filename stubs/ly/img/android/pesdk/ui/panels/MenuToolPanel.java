/*
 * Stand-in for the photo-editor SDK's MenuToolPanel: the editor's main-menu panel (the ground of
 * the tool stack). Its view is shown while it is the current panel and lists the main menu's tools
 * (UiConfigMainMenu); a tap on one opens it from the main menu (UiStateMenu.R). It follows the
 * history (undo and redo possible) and whether background removal is supported. Its quick options
 * 0 and 1 undo and redo the editor history (stack 0, where accepted tools leave their state); 4
 * switches the background removal of the photo, which then joins that history.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.options.AbstractOption;
import app.options.QuickOption2;

import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import thug.life.photo.sticker.maker.R;

public class MenuToolPanel extends AbstractToolPanel implements FlavorListAdapter.ItemClickListener<FlavorItem> {

    /** The panel's view while it is attached. */
    public View v;

    private boolean canUndo;
    private boolean canRedo;
    private boolean backgroundRemovalSupported;

    public MenuToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_mainmenu;
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        v = panelView;
        UiConfigMainMenu config = getStateHandler().getSettings(UiConfigMainMenu.class);
        bindList(panelView, R.id.optionList, config.getToolList(),
                (FlavorListAdapter.ItemClickListener<FlavorItem>) item -> getStateHandler().k(UiStateMenu.class).R(((AbstractOption) item).getIdentifier()));
        bindList(panelView, R.id.quickOptionList, config.getQuickOptionsList(), this);
        F();
    }

    @Override
    protected void onDetached() {
        v = null;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected int getHistoryLevel() {
        return 0;
    }

    /** A quick option was clicked: 0 undo, 1 redo, 4 background removal on or off. */
    @Override
    public void onItemClick(FlavorItem item) {
        int id = ((QuickOption2) item).id;
        if (id == 0) undoLocalState();
        if (id == 1) redoLocalState();
        if (id == 4) {
            HistoryState history = getStateHandler().k(HistoryState.class);
            history.captureSettings(0, BackgroundRemovalSettings.class);
            BackgroundRemovalSettings removal = getStateHandler().getSettings(BackgroundRemovalSettings.class);
            removal.setRemoveBackground(!removal.getRemoveBackground());
            history.pushHistory(0, BackgroundRemovalSettings.class);
        }
    }

    /** Refreshes the menu from the history: whether undo and redo are possible. */
    public void F() {
        HistoryState history = getStateHandler().k(HistoryState.class);
        canUndo = history.canUndo(0);
        canRedo = history.canRedo(0);
    }

    /** Background removal is supported on this device. */
    public void B() {
        backgroundRemovalSupported = true;
        F();
    }

    /** Background removal is not supported on this device. */
    public void D() {
        backgroundRemovalSupported = false;
        F();
    }

    public final boolean canUndo() {
        return canUndo;
    }

    public final boolean canRedo() {
        return canRedo;
    }

    public final boolean isBackgroundRemovalSupported() {
        return backgroundRemovalSupported;
    }
}
