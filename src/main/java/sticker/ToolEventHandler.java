/*
 * Routes a state event to one subscriber object chosen by a fixed integer id, using a third branch
 * table with the same invoke(state, ui, force) contract. Each branch casts ui to its expected type
 * and updates it from the StateHost. Branches read current settings objects with getState, gate on
 * named events with hasState, post work with ThreadUtils.runOnMainThread, or re-dispatch through
 * state.sendEvent with a numeric code and a binder. The constants cover ids 0 to 15, and any id
 * outside 0 to 14 runs the default branch.
 */
package sticker;

import java.util.HashMap;

import app.config.CallRegistry;
import app.config.StateHost;
import app.editor.panel.ToolPanelVisibilityUpdater;
import app.editor.panel.ColorCallRegistry;
import app.editor.panel.FrameEventRegistry;
import app.editor.panel.PanelStateBinder;
import app.editor.panel.SettingsEventRegistry;
import app.editor.panel.StickerCallRegistry;
import app.editor.panel.TransformCallRegistry;
import sprite.SpriteDurationCalls;
import sprite.SpriteDurationTask;
import editor.panel.FilterCallRegistry;
import app.save.LoadStateSourceInfoRegistry;
import app.save.LoadStateSyncRunnable;
import app.settings.calls.ColorClarityCalls;
import app.settings.calls.EditorPreviewDirtyCalls;
import app.settings.calls.WatermarkCalls;
import editor.ui.ToolContainerUpdateTask;
import editor.ui.UiStateMenuStackCalls;
import editor.view.EditorViewBase;
import editor.view.EditorViewCalls;
import menu.ToolCallsThree;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;
import ly.img.android.pesdk.ui.widgets.ToolContainer;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

// Each instance handles the state events of one subscriber type, selected by id.
public final class ToolEventHandler implements CallRegistry.Call {
    /**
     * One shared instance per id; the number, not the constant's name, picks the branch in invoke.
     */
    public static final ToolEventHandler EDITOR_SHOW_STATE = new ToolEventHandler(0);
    public static final ToolEventHandler LAYER_SELECT = new ToolEventHandler(1);
    public static final ToolEventHandler TRANSFORM_SETTINGS = new ToolEventHandler(2);
    public static final ToolEventHandler CLARITY = new ToolEventHandler(3);
    public static final ToolEventHandler SCREEN_RENDER = new ToolEventHandler(4);
    public static final ToolEventHandler WATERMARK_RENDER = new ToolEventHandler(5);
    public static final ToolEventHandler LAYER_LIST = new ToolEventHandler(6);
    public static final ToolEventHandler ADJUSTMENT_PANEL = new ToolEventHandler(7);
    public static final ToolEventHandler FRAME_PANEL = new ToolEventHandler(8);
    public static final ToolEventHandler STICKER_PANEL = new ToolEventHandler(9);
    public static final ToolEventHandler TEXT_DESIGN_PANEL = new ToolEventHandler(10);
    public static final ToolEventHandler TRANSFORM_PANEL = new ToolEventHandler(11);
    public static final ToolEventHandler FILTER_SETTINGS = new ToolEventHandler(12);
    public static final ToolEventHandler TOOL_CONTAINER = new ToolEventHandler(13);
    public static final ToolEventHandler CANCEL_BUTTON = new ToolEventHandler(14);
    public static final ToolEventHandler SPRITE_DURATION_PANEL = new ToolEventHandler(15);
    public final int id;

    @Override
    public final void invoke(StateHost state, Object ui, boolean force) {
        // Each cast assumes the caller paired this id with the matching ui type; a mismatch throws
        // ClassCastException.
        switch (id) {
            case 0: {
                HashMap<String, CallRegistry.Call> synchronyCalls1 = CallbackRegistry.synchronyCalls;
                FocusOverlay overlay = (FocusOverlay) ui;
                // The overlay receives the current EditorShowState object on every invocation, not
                // only for one particular event.
                EditorShowState showState = state.getState(EditorShowState.class);
                overlay.onShowStateChanged(showState);
                return;
            }
            case 1: {
                HashMap<String, CallRegistry.Call> synchronyCalls = ShowStateCallRegistry.syncCalls;
                BrushLayer editor = (BrushLayer) ui;
                // Paint chunks are re-applied only when the painting reports changes; this branch
                // checks no event name.
                if (editor.getPainting().hasChanges()) {
                    editor.onPaintChunksChanged(editor.getPainting());
                }
                return;
            }
            case 2: {
                HashMap<String, CallRegistry.Call> synchronyCalls3 = LoadStateSourceInfoRegistry.synchronyCalls;
                TransformSettings transformSettings = (TransformSettings) ui;
                // The transform settings are synced on the main thread, and only after
                // LoadState.SOURCE_INFO. The runnable gets the settings and the host, so it can
                // read the state itself.
                boolean changed = state.hasState("LoadState.SOURCE_INFO");
                if (changed) {
                    ThreadUtils.runOnMainThread(new LoadStateSyncRunnable(transformSettings, state));
                }
                return;
            }
            case 3: {
                HashMap<String, CallRegistry.Call> synchronyCalls2 = ColorClarityCalls.synchronyCalls;
                RoxClarityOperation clarityOperation = (RoxClarityOperation) ui;
                // Only the ColorAdjustmentSettings.CLARITY event flags the clarity operation
                // dirty; any other event leaves it as it is.
                boolean dirty = state.hasState("ColorAdjustmentSettings.CLARITY");
                if (dirty) {
                    clarityOperation.flagAsDirty();
                }
                return;
            }
            case 4: {
                HashMap<String, CallRegistry.Call> synchronyCalls4 = EditorPreviewDirtyCalls.synchronyCalls;
                RoxScreenOperation screenOperation = (RoxScreenOperation) ui;
                // The screen operation is flagged dirty on every invocation, unlike the
                // PREVIEW_DIRTY-gated branch in FilterEventHandler.
                screenOperation.flagAsDirty();
                return;
            }
            case 5: {
                HashMap<String, CallRegistry.Call> synchronyCalls13 = WatermarkCalls.synchronyCalls;
                RoxWatermarkOperation roxWatermarkOperation = (RoxWatermarkOperation) ui;
                // E is set before flagAsDirty, so it already holds true when the operation is
                // marked dirty.
                roxWatermarkOperation.E = true;
                roxWatermarkOperation.flagAsDirty();
                return;
            }
            case 6: {
                HashMap<String, CallRegistry.Call> synchronyCalls5 = EditorViewCalls.synchronyCalls;
                EditorViewBase editorViewBase1 = (EditorViewBase) ui;
                LayerListSettings layerListSettings = state.getState(LayerListSettings.class);
                // The background colour comes from the current LayerListSettings and is applied
                // before render(false), so that render uses the new colour.
                editorViewBase1.setBackgroundColor(layerListSettings.backgroundColor);
                editorViewBase1.render(false);
                return;
            }
            case 7: {
                HashMap<String, CallRegistry.Call> synchronyCalls7 = ColorCallRegistry.synchronyCalls;
                AdjustmentToolPanel adjustmentToolPanel = (AdjustmentToolPanel) ui;
                adjustmentToolPanel.v();
                return;
            }
            case 8: {
                HashMap<String, CallRegistry.Call> synchronyCalls8 = SettingsEventRegistry.SYNCHRONY_CALLS;
                FrameOptionToolPanel frameOptionToolPanel = (FrameOptionToolPanel) ui;
                // The HistoryState is passed to v, and D runs after it.
                HistoryState historyState = state.getState(HistoryState.class);
                frameOptionToolPanel.v(historyState);
                frameOptionToolPanel.D();
                return;
            }
            case 9: {
                HashMap<String, CallRegistry.Call> synchronyCalls6 = StickerCallRegistry.synchronyCalls;
                StickerOptionToolPanel stickerOptionToolPanel = (StickerOptionToolPanel) ui;
                // The flip option is refreshed on every invocation, with no event check.
                stickerOptionToolPanel.updateFlipOption();
                return;
            }
            case 10: {
                PanelStateBinder stateBinder = FrameEventRegistry.FRAME_PANEL_BINDER;
                final ObviLixOptionToolPanel obviLixPanel = (ObviLixOptionToolPanel) ui;
                // Re-dispatches with code 30, this panel and
                // FrameEventRegistry.FRAME_PANEL_BINDER, in the same form the cancel-button branch
                // uses with its own binder.
                state.sendEvent(30, obviLixPanel, FrameEventRegistry.FRAME_PANEL_BINDER);
                return;
            }
            case 11: {
                HashMap<String, CallRegistry.Call> synchronyCalls10 = TransformCallRegistry.synchronyCalls;
                TransformToolPanel transformToolPanel = (TransformToolPanel) ui;
                transformToolPanel.u();
                return;
            }
            case 12: {
                HashMap<String, CallRegistry.Call> synchronyCalls11 = FilterCallRegistry.synchronyCalls;
                ImageFilterViewHolder filterViewHolder = (ImageFilterViewHolder) ui;
                // The current FilterSettings is passed to the view holder within this call;
                // FilterEventHandler's intensity branch posts its holder update to the main thread
                // instead.
                FilterSettings filterSettings = state.getState(FilterSettings.class);
                filterViewHolder.onValueChanged(filterSettings);
                return;
            }
            case 13: {
                HashMap<String, CallRegistry.Call> synchronyCalls14 = UiStateMenuStackCalls.syncCalls;
                ToolContainer toolContainer = (ToolContainer) ui;
                // Only UiStateMenu.TOOL_STACK_CHANGED updates the tool container, through a
                // ToolContainerUpdateTask posted to the main thread with the container and the
                // host.
                boolean stackChanged = state.hasState("UiStateMenu.TOOL_STACK_CHANGED");
                if (stackChanged) {
                    ThreadUtils.runOnMainThread(new ToolContainerUpdateTask(toolContainer, state));
                }
                return;
            }
            case 14: {
                ToolPanelVisibilityUpdater buttonStateBinder = ToolCallsThree.defaultState;
                final CancelButton cancelButton = (CancelButton) ui;
                // Same re-dispatch as the other cancel-button branches: code 30, the button and
                // ToolCallsThree.defaultState.
                state.sendEvent(30, cancelButton, ToolCallsThree.defaultState);
                return;
            }
            // Reached by id 15 and any unlisted id. A forced invocation sends nothing; otherwise
            // the host receives code 100 with the panel and SpriteDurationTask.INSTANCE. Example:
            // SPRITE_DURATION_PANEL.invoke(host, panel, true) returns with no effect.
            default: {
                HashMap<String, CallRegistry.Call> synchronyCalls12 = SpriteDurationCalls.synchronyCalls;
                final SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) ui;
                if (!force) {
                    state.sendEvent(100, spriteDurationToolPanel, SpriteDurationTask.INSTANCE);
                }
                return;
            }
        }
    }

    /**
     * Any int is accepted; an id outside 0 to 14 runs the default branch.
     */
    public ToolEventHandler(int id) {
        this.id = id;
    }
}
