/*
 * Implements one state-event callback whose behaviour is chosen by an integer kind fixed at
 * construction, with sixteen shared instances, kind0 to kind15, that each reach a different
 * branch. invoke casts the target object to the type that its kind expects and calls into it. Some
 * branches first read a state from the host or check which event names the host holds. Registries
 * map event names to these instances, as SaveStateCallRegistry does with kind0. If a kind is
 * paired with a target of the wrong type, the cast throws a ClassCastException when the callback
 * is invoked.
 */
package sticker;

import android.view.View;

import app.config.CallRegistry;
import app.config.StateHost;
import app.editor2.LayerListUpdateTask;
import app.editor2.MenuUpdateTask;
import editor.view.EditorViewBase;
import menu.ToolbarMenuButton;
import view.TransformationUpdateTask;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

public final class KindDispatcher implements CallRegistry.Call {
    public static final KindDispatcher kind0 = new KindDispatcher(0);
    public static final KindDispatcher kind1 = new KindDispatcher(1);
    public static final KindDispatcher kind2 = new KindDispatcher(2);
    public static final KindDispatcher kind3 = new KindDispatcher(3);
    public static final KindDispatcher kind4 = new KindDispatcher(4);
    public static final KindDispatcher kind5 = new KindDispatcher(5);
    public static final KindDispatcher kind6 = new KindDispatcher(6);
    public static final KindDispatcher kind7 = new KindDispatcher(7);
    public static final KindDispatcher kind8 = new KindDispatcher(8);
    public static final KindDispatcher kind9 = new KindDispatcher(9);
    public static final KindDispatcher kind10 = new KindDispatcher(10);
    public static final KindDispatcher kind11 = new KindDispatcher(11);
    public static final KindDispatcher kind12 = new KindDispatcher(12);
    public static final KindDispatcher kind13 = new KindDispatcher(13);
    public static final KindDispatcher kind14 = new KindDispatcher(14);
    public static final KindDispatcher kind15 = new KindDispatcher(15);
    /**
     * Selects the branch in invoke. A value of 15 or more, or any negative value, goes to the
     * default branch.
     */
    public final int kind;

    public KindDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(StateHost stateHost, Object obj, boolean z) {
        switch (this.kind) {
            case 0:
                ((OverlayRenderer) obj).invalidateOverlay();
                return;
            // The three checks are independent, so one event that carries several names triggers
            // several updates. The transformation is applied at once, while the aspect and
            // rotation refreshes are handed to runOnMainThread as separate tasks.
            case 1: {
                CropOverlayTool cropOverlayTool = (CropOverlayTool) obj;
                if (stateHost.hasState("EditorShowState.TRANSFORMATION")) {
                    cropOverlayTool.updateTransform(stateHost.getState(EditorShowState.class));
                }
                if (stateHost.hasState("TransformSettings.ASPECT")) {
                    ThreadUtils.runOnMainThread(new CropRunnable(cropOverlayTool));
                }
                if (stateHost.hasState("TransformSettings.ROTATION")) {
                    ThreadUtils.runOnMainThread(new CropRotationRunnable(cropOverlayTool));
                }
                return;
            }
            case 2:
                ((LayerListSettings) obj).updateLayerRects(stateHost.getState(EditorShowState.class));
                return;
            case 3:
                ((GlFilterOperation) obj).flagAsDirty();
                return;
            case 4:
                ((RoxLayerCombineOperation) obj).flagAsDirty();
                return;
            case 5:
                ((RoxVideoCompositionOperation) obj).syncAudioPlayback(false);
                return;
            // The update task is run directly rather than queued, so it finishes before
            // render(false) is called.
            case 6:
                new TransformationUpdateTask((EditorViewBase) obj, stateHost).run();
                ((EditorViewBase) obj).render(false);
                return;
            case 7: {
                UiStateMenu menu = ((EditorActivity) obj).menuState;
                menu.E(true);
                return;
            }
            // As in case 1, the checks are independent. If the same event holds both a source-info
            // change and a selected-layer change, both tasks are handed to runOnMainThread, the
            // menu update first.
            case 8: {
                UiStateMenu menu = (UiStateMenu) obj;
                if (stateHost.hasState("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new MenuUpdateTask(menu));
                }
                if (stateHost.hasState("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread(new LayerListUpdateTask(menu, stateHost));
                }
                return;
            }
            case 9:
                ((ColorOptionToolPanel) obj).setPipetteColor();
                return;
            case 10:
                ((MenuToolPanel) obj).F();
                return;
            case 11:
                ((StickerOptionToolPanel) obj).toggleInverted();
                return;
            // Does nothing unless the panel is attached. When it is attached, the end state is
            // saved first, and only then does the UiStateMenu from the panel's state handler
            // receive the "imgly_tool_text" id.
            case 12: {
                TextOptionToolPanel panel = (TextOptionToolPanel) obj;
                if (panel.isAttached()) {
                    panel.saveEndState();
                    panel.getStateHandler().k(UiStateMenu.class).T("imgly_tool_text");
                }
                return;
            }
            case 13:
                ((ProgressView) obj).updateProgressText(stateHost.getState(ProgressState.class));
                return;
            // For example, a load status of 2 gives INVISIBLE, which hides the button but keeps
            // its layout space, while a status of 0 or 3 gives VISIBLE.
            case 14: {
                LoadState loadState = stateHost.getState(LoadState.class);
                // Hidden while the load state is 2, shown otherwise
                ((ToolbarMenuButton) obj).setVisibility(loadState.getLoadStatus() == 2 ? View.INVISIBLE : View.VISIBLE);
                return;
            }
            // Reached by kind15 and by any kind outside 0 to 14, so the target must then be a
            // SpriteDurationToolPanel.
            default:
                ((SpriteDurationToolPanel) obj).onMenuChanged(stateHost.getState(HistoryState.class));
                return;
        }
    }
}
