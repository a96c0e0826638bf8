/*
 * Routes a state event to one subscriber object chosen by a fixed integer id, with the same invoke
 * contract as the other handler classes but its own branch table. Each branch casts ui to its
 * expected type and calls into it. Several branches first test a named event with hasState, and
 * three of them post work through ThreadUtils.runOnMainThread instead of acting inside invoke. The
 * constants cover ids 0 to 13, and every id outside 0 to 12 runs the default branch, which ignores
 * force.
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
import app.editor.panel.TransformTask;
import app.editor.panel.TransformUpdateTask;
import sprite.SpriteDurationCalls;
import editor.panel.OverlayCallRegistry;
import app.save.LoadStateSourceInfoHandlerRegistry;
import app.save.VideoCompositionRunnable;
import app.settings.calls.ColorSharpnessCalls;
import app.settings.calls.TransformProgressCalls;
import editor.view.EditorViewBase;
import editor.view.EditorViewCalls;
import menu.ToolCallsThree;
import editor.layer.WorldTransformRunnable;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

// Each instance handles the state events of one subscriber type, selected by id.
public final class StateEventHandler implements CallRegistry.Call {
    /**
     * Shared instances; each constant's number selects its branch in invoke, and 13 lands in the
     * default branch.
     */
    public static final StateEventHandler EDITOR_INVALIDATE = new StateEventHandler(0);
    public static final StateEventHandler LAYER_SHOW = new StateEventHandler(1);
    public static final StateEventHandler LOAD_SOURCE = new StateEventHandler(2);
    public static final StateEventHandler CROP_MASK = new StateEventHandler(3);
    public static final StateEventHandler SHARPNESS = new StateEventHandler(4);
    public static final StateEventHandler RENDER_REFRESH = new StateEventHandler(5);
    public static final StateEventHandler ADJUSTMENT_PANEL = new StateEventHandler(6);
    public static final StateEventHandler FRAME_PANEL = new StateEventHandler(7);
    public static final StateEventHandler STICKER_PANEL = new StateEventHandler(8);
    public static final StateEventHandler TEXT_DESIGN_PANEL = new StateEventHandler(9);
    public static final StateEventHandler TRANSFORM_PANEL = new StateEventHandler(10);
    public static final StateEventHandler OVERLAY_PANEL = new StateEventHandler(11);
    public static final StateEventHandler CANCEL_BUTTON = new StateEventHandler(12);
    public static final StateEventHandler SPRITE_DURATION_PANEL = new StateEventHandler(13);
    public final int id;

    @Override
    public final void invoke(StateHost state, Object ui, boolean force) {
        // Each cast assumes the caller paired this id with the matching ui type; a mismatch throws
        // ClassCastException.
        switch (id) {
            case 0: {
                HashMap<String, CallRegistry.Call> synchronyCalls1 = CallbackRegistry.synchronyCalls;
                FocusOverlay overlay = (FocusOverlay) ui;
                // Only requests a redraw of the overlay; no state is read.
                overlay.postInvalidateUi();
                return;
            }
            case 1: {
                HashMap<String, CallRegistry.Call> synchronyCalls = ShowStateCallRegistry.syncCalls;
                BrushLayer editor = (BrushLayer) ui;
                // The two checks are independent. One invocation can both post a
                // WorldTransformRunnable for EditorShowState.TRANSFORMATION and re-apply paint
                // chunks for EditorShowState.CANCELED_LAYER_EVENT.
                if (state.hasState("EditorShowState.TRANSFORMATION")) {
                    ThreadUtils.runOnMainThread(new WorldTransformRunnable(editor, state));
                }
                // Paint chunks are re-applied inside this call, and only when the painting reports
                // changes; without changes, the canceled-layer event does nothing here.
                if (state.hasState("EditorShowState.CANCELED_LAYER_EVENT") && editor.getPainting().hasChanges()) {
                    editor.onPaintChunksChanged(editor.getPainting());
                }
                return;
            }
            case 2: {
                HashMap<String, CallRegistry.Call> synchronyCalls5 = LoadStateSourceInfoHandlerRegistry.synchronyCalls;
                VideoCompositionSettings videoCompositionSettings = (VideoCompositionSettings) ui;
                // The video composition is updated on the main thread, and only after a
                // LoadState.SOURCE_INFO event.
                if (state.hasState("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new VideoCompositionRunnable(videoCompositionSettings));
                }
                return;
            }
            case 3: {
                HashMap<String, CallRegistry.Call> synchronyCalls3 = TransformProgressCalls.synchronyCalls;
                RoxCropMaskOperation cropMaskOperation = (RoxCropMaskOperation) ui;
                // The crop mask here, and the sharpness operation in the next branch, are flagged
                // dirty on every invocation, whatever event arrived.
                cropMaskOperation.flagAsDirty();
                return;
            }
            case 4: {
                HashMap<String, CallRegistry.Call> synchronyCalls2 = ColorSharpnessCalls.synchronyCalls;
                RoxSharpnessOperation sharpnessOperation = (RoxSharpnessOperation) ui;
                sharpnessOperation.flagAsDirty();
                return;
            }
            case 5: {
                HashMap<String, CallRegistry.Call> synchronyCalls4 = EditorViewCalls.synchronyCalls;
                EditorViewBase editorViewBase = (EditorViewBase) ui;
                // render(false) is called on every invocation, with no event check.
                editorViewBase.render(false);
                return;
            }
            case 6: {
                HashMap<String, CallRegistry.Call> synchronyCalls7 = ColorCallRegistry.synchronyCalls;
                AdjustmentToolPanel adjustmentToolPanel = (AdjustmentToolPanel) ui;
                // The current HistoryState is fetched from the host and passed to u.
                HistoryState historyState = state.getState(HistoryState.class);
                adjustmentToolPanel.u(historyState);
                return;
            }
            case 7: {
                HashMap<String, CallRegistry.Call> synchronyCalls9 = SettingsEventRegistry.SYNCHRONY_CALLS;
                FrameOptionToolPanel frameOptionToolPanel = (FrameOptionToolPanel) ui;
                frameOptionToolPanel.z();
                return;
            }
            case 8: {
                HashMap<String, CallRegistry.Call> synchronyCalls6 = StickerCallRegistry.synchronyCalls;
                StickerOptionToolPanel stickerOptionToolPanel = (StickerOptionToolPanel) ui;
                stickerOptionToolPanel.updateOptionValues();
                return;
            }
            case 9: {
                PanelStateBinder stateBinder = FrameEventRegistry.FRAME_PANEL_BINDER;
                AbstractToolPanel panel = (ObviLixOptionToolPanel) ui;
                // A detached panel is left alone. When the panel is attached, saveEndState runs
                // first, then T is called with imgly_tool_text_design on the UiStateMenu obtained
                // through k.
                if (panel.isAttached()) {
                    panel.saveEndState();
                    panel.getStateHandler().k(UiStateMenu.class).T("imgly_tool_text_design");
                }
                return;
            }
            case 10: {
                HashMap<String, CallRegistry.Call> synchronyCalls10 = TransformCallRegistry.synchronyCalls;
                TransformToolPanel transformToolPanel = (TransformToolPanel) ui;
                // Both transform events can arrive together. In that case TransformTask and
                // TransformUpdateTask are both posted, in this order.
                if (state.hasState("TransformSettings.HORIZONTAL_FLIP")) {
                    ThreadUtils.runOnMainThread(new TransformTask(transformToolPanel));
                }
                if (state.hasState("TransformSettings.ASPECT")) {
                    ThreadUtils.runOnMainThread(new TransformUpdateTask(transformToolPanel));
                }
                return;
            }
            case 11: {
                HashMap<String, CallRegistry.Call> synchronyCalls11 = OverlayCallRegistry.synchronyCalls;
                OverlayViewHolder overlayViewHolder = (OverlayViewHolder) ui;
                // The current OverlaySettings is fetched and passed to the view holder on every
                // invocation.
                OverlaySettings overlaySettings = state.getState(OverlaySettings.class);
                overlayViewHolder.onValueChanged(overlaySettings);
                return;
            }
            case 12: {
                ToolPanelVisibilityUpdater buttonStateBinder = ToolCallsThree.defaultState;
                final CancelButton cancelButton = (CancelButton) ui;
                // Same re-dispatch as the other cancel-button branches: code 30, the button and
                // ToolCallsThree.defaultState.
                state.sendEvent(30, cancelButton, ToolCallsThree.defaultState);
                return;
            }
            // Reached by id 13 and any unlisted id. Unlike the sprite-duration branches of the
            // other two handlers, force is ignored here and onPlayStateChanged always runs.
            default: {
                HashMap<String, CallRegistry.Call> synchronyCalls12 = SpriteDurationCalls.synchronyCalls;
                SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) ui;
                spriteDurationToolPanel.onPlayStateChanged();
                return;
            }
        }
    }

    /**
     * Any int is accepted; an id outside 0 to 12 runs the default branch.
     */
    public StateEventHandler(int id) {
        this.id = id;
    }
}
