/*
 * Packs thirteen state-change callbacks into one CallRegistry.Call type. Each shared static
 * instance carries an id, and invoke casts the target object and runs the reaction for that id.
 * The StateHost argument is asked with hasState whether named keys are present and with getState
 * for current state objects. Ids 0 through 11 have their own cases; every other id, including 12,
 * falls through to the default sprite-duration branch.
 */
package sticker;

import app.config.CallRegistry;
import app.config.StateHost;
import editor.layer.GlConfig;
import menu.PanelVisibilityCallback;
import menu.ToolbarMenuButton;
import app.settings.calls.CallbackHandler;
import sprite.SpriteDurationTask;
import editor.view.EditorViewBase;
import view.OverlayInvalidateTask;
import view.PreviewReadyTask;
import view.StageOverlapTask;
import view.TransformationUpdateTask;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

public final class StateUpdateDispatcher implements CallRegistry.Call {
    /**
     * Shared instances, one for each id. What invoke does depends only on id and its arguments.
     */
    public static final StateUpdateDispatcher renderer = new StateUpdateDispatcher(0);
    public static final StateUpdateDispatcher worldTransformListener = new StateUpdateDispatcher(1);
    public static final StateUpdateDispatcher loadStateListener = new StateUpdateDispatcher(2);
    public static final StateUpdateDispatcher filterListener = new StateUpdateDispatcher(3);
    public static final StateUpdateDispatcher layerCombineListener = new StateUpdateDispatcher(4);
    public static final StateUpdateDispatcher videoCompositionListener = new StateUpdateDispatcher(5);
    public static final StateUpdateDispatcher overlayListener = new StateUpdateDispatcher(6);
    public static final StateUpdateDispatcher uiMenuListener = new StateUpdateDispatcher(7);
    public static final StateUpdateDispatcher menuPanelListener = new StateUpdateDispatcher(8);
    public static final StateUpdateDispatcher textOptionListener = new StateUpdateDispatcher(9);
    public static final StateUpdateDispatcher progressViewListener = new StateUpdateDispatcher(10);
    public static final StateUpdateDispatcher stickerToolListener = new StateUpdateDispatcher(11);
    public static final StateUpdateDispatcher spriteDurationListener = new StateUpdateDispatcher(12);
    // Selects which of the merged callbacks this instance runs.
    public final int id;

    public StateUpdateDispatcher(int i) {
        this.id = i;
    }

    @Override
    public final void invoke(StateHost state, Object obj, boolean silent) {
        switch (this.id) {
            case 0:
                ((OverlayRenderer) obj).render();
                return;
            case 1:
                ((GlConfig) obj).onWorldTransformationChanged(state.getState(EditorShowState.class));
                return;
            case 2:
                ((LoadState) obj).onEditorShowStateChanged(state.getState(EditorShowState.class));
                return;
            case 3:
                GlFilterOperation filterOperation = (GlFilterOperation) obj;
                // The filter operation is marked dirty only when the filter key or the intensity
                // key is present. Other changes leave it untouched.
                if (state.hasState("FilterSettings.FILTER") || state.hasState("FilterSettings.INTENSITY")) {
                    filterOperation.flagAsDirty();
                    return;
                }
                return;
            case 4:
                ((RoxLayerCombineOperation) obj).flagAsDirty();
                return;
            case 5:
                // Does not act on the composition operation here. It sends it as event 1000 with
                // compositionAction.
                state.sendEvent(1000, (RoxVideoCompositionOperation) obj, CallbackHandler.compositionAction);
                return;
            case 6:
                // Each key below is checked on its own, so one call can post several main-thread
                // tasks and render more than once.
                EditorViewBase editorViewBase = (EditorViewBase) obj;
                // Overlay invalidation, transformation, stage overlap and preview-ready work is
                // posted to the main thread. Background color, frame-rate and layer-size updates
                // run on the calling thread.
                if (state.hasState("EditorShowState.UI_OVERLAY_INVALID")) {
                    ThreadUtils.runOnMainThread(new OverlayInvalidateTask(editorViewBase));
                }
                if (state.hasState("LayerListSettings.BACKGROUND_COLOR")) {
                    LayerListSettings layerListSettings = state.getState(LayerListSettings.class);
                    float[] backgroundColor = layerListSettings.backgroundColor;
                    editorViewBase.setBackgroundColor(backgroundColor);
                    editorViewBase.render(false);
                }
                if (state.hasState("LoadState.SOURCE_INFO")) {
                    editorViewBase.updateFrameRate(state.getState(LoadState.class));
                }
                if (state.hasState("EditorShowState.TRANSFORMATION")) {
                    ThreadUtils.runOnMainThread(new TransformationUpdateTask(editorViewBase, state));
                }
                if (state.hasState("LayerListSettings.LAYER_LIST")) {
                    editorViewBase.updateLayerSizes();
                }
                if (state.hasState("EditorShowState.STAGE_OVERLAP")) {
                    ThreadUtils.runOnMainThread(new StageOverlapTask(editorViewBase));
                }
                // Any one of these keys triggers a render, in addition to the render made for a
                // background color change.
                if (state.hasState("EditorShowState.TRANSFORMATION") || state.hasState("EditorShowState.PREVIEW_DIRTY") || state.hasState("LayerListSettings.LAYER_LIST") || state.hasState("LayerListSettings.PREVIEW_DIRTY") || state.hasState("TransformSettings.CROP_RECT_TRANSLATE")) {
                    editorViewBase.render(false);
                }
                if (state.hasState("EditorShowState.PREVIEW_IS_READY")) {
                    ThreadUtils.runOnMainThread(new PreviewReadyTask(editorViewBase));
                    return;
                }
                return;
            case 7:
                UiState uiState = (UiState) obj;
                // The field is updated only when the tool-stack key is present.
                if (state.hasState("UiStateMenu.TOOL_STACK_CHANGED")) {
                    UiStateMenu uiStateMenu = state.getState(UiStateMenu.class);
                    uiState.y = uiStateMenu.w().e();
                    return;
                }
                return;
            case 8:
                ((MenuToolPanel) obj).F();
                return;
            case 9:
                ((TextOptionToolPanel) obj).updateQuickUndoRedo(state.getState(HistoryState.class));
                return;
            case 10:
                ((ProgressView) obj).updateVisibility(state.getState(ProgressState.class));
                return;
            case 11:
                // Sends the toolbar button as event 30 with the panel-visibility callback.
                state.sendEvent(30, (ToolbarMenuButton) obj, PanelVisibilityCallback.INSTANCE);
                return;
            default:
                // The event is sent only when silent is false. A silent call does nothing.
                SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) obj;
                if (!silent) {
                    state.sendEvent(100, spriteDurationToolPanel, SpriteDurationTask.INSTANCE);
                    return;
                }
                return;
        }
    }
}
