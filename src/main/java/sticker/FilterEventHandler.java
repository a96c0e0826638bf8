/*
 * Routes a state event to one subscriber object according to a fixed integer id. invoke switches
 * on the id, casts the ui argument to the type that branch expects and calls into it. Some
 * branches act at once, some only when the StateHost reports a named event through hasState, and
 * one posts its work with ThreadUtils.runOnMainThread. The constants are the instances with ids 0
 * to 14, and every id outside 0 to 13 takes the default branch.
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
import editor.panel.FilterValueRunnable;
import app.save.LoadStateSourceInfoHandlerRegistry;
import app.settings.calls.EditorPreviewDirtyCalls;
import app.settings.calls.TransformProgressCalls;
import app.settings.calls.WatermarkCalls;
import editor.view.EditorViewBase;
import editor.view.EditorViewCalls;
import menu.ToolCallsThree;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TransformToolPanel;
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

// Each instance handles the state events of one subscriber type, selected by id.
public final class FilterEventHandler implements CallRegistry.Call {
    /**
     * One shared instance per id; only the number picks the branch in invoke, so changing a
     * constant's number switches its behaviour.
     */
    public static final FilterEventHandler EDITOR_INVALIDATE = new FilterEventHandler(0);
    public static final FilterEventHandler LAYER_TRANSFORM = new FilterEventHandler(1);
    public static final FilterEventHandler VIDEO_SETTINGS = new FilterEventHandler(2);
    public static final FilterEventHandler CROP_MASK = new FilterEventHandler(3);
    public static final FilterEventHandler SCREEN_PREVIEW = new FilterEventHandler(4);
    public static final FilterEventHandler WATERMARK = new FilterEventHandler(5);
    public static final FilterEventHandler LAYER_LIST = new FilterEventHandler(6);
    public static final FilterEventHandler ADJUSTMENT_PANEL = new FilterEventHandler(7);
    public static final FilterEventHandler FRAME_PANEL = new FilterEventHandler(8);
    public static final FilterEventHandler STICKER_PANEL = new FilterEventHandler(9);
    public static final FilterEventHandler TEXT_DESIGN_PANEL = new FilterEventHandler(10);
    public static final FilterEventHandler TRANSFORM_PANEL = new FilterEventHandler(11);
    public static final FilterEventHandler FILTER_INTENSITY = new FilterEventHandler(12);
    public static final FilterEventHandler CANCEL_BUTTON = new FilterEventHandler(13);
    public static final FilterEventHandler SPRITE_DURATION_PANEL = new FilterEventHandler(14);
    public final int id;

    @Override
    public final void invoke(StateHost state, Object ui, boolean force) {
        // This method does not check that the id and the ui type belong together: giving a
        // TransformToolPanel to the id-0 instance fails with ClassCastException at that branch's
        // cast.
        switch (id) {
            case 0: {
                HashMap<String, CallRegistry.Call> synchronyCalls1 = CallbackRegistry.synchronyCalls;
                FocusOverlay overlay = (FocusOverlay) ui;
                // Sets the overlay's animating flag on every invocation, whatever event fired.
                overlay.setAnimating(true);
                return;
            }
            case 1: {
                HashMap<String, CallRegistry.Call> synchronyCalls = ShowStateCallRegistry.syncCalls;
                BrushLayer editor = (BrushLayer) ui;
                // The brush layer receives the current EditorShowState object read from the host,
                // not the event name.
                EditorShowState showState = state.getState(EditorShowState.class);
                editor.onWorldTransformationChanged(showState);
                return;
            }
            case 2: {
                HashMap<String, CallRegistry.Call> synchronyCalls6 = LoadStateSourceInfoHandlerRegistry.synchronyCalls;
                VideoCompositionSettings videoCompositionSettings = (VideoCompositionSettings) ui;
                // prepareParts runs on every invocation; no event name is checked.
                videoCompositionSettings.prepareParts();
                return;
            }
            case 3: {
                HashMap<String, CallRegistry.Call> synchronyCalls3 = TransformProgressCalls.synchronyCalls;
                RoxCropMaskOperation cropMaskOperation = (RoxCropMaskOperation) ui;
                // The crop mask operation is flagged dirty on every invocation.
                cropMaskOperation.flagAsDirty();
                return;
            }
            case 4: {
                HashMap<String, CallRegistry.Call> synchronyCalls4 = EditorPreviewDirtyCalls.synchronyCalls;
                RoxScreenOperation screenOperation = (RoxScreenOperation) ui;
                // Only the EditorShowState.PREVIEW_DIRTY event flags the screen operation; any
                // other event routed to this id leaves it untouched.
                final boolean dirty = state.hasState("EditorShowState.PREVIEW_DIRTY");
                if (dirty) {
                    screenOperation.flagAsDirty();
                }
                return;
            }
            case 5: {
                HashMap<String, CallRegistry.Call> synchronyCalls11 = WatermarkCalls.synchronyCalls;
                RoxWatermarkOperation roxWatermarkOperation = (RoxWatermarkOperation) ui;
                return;
            }
            case 6: {
                HashMap<String, CallRegistry.Call> synchronyCalls5 = EditorViewCalls.synchronyCalls;
                EditorViewBase editorViewBase1 = (EditorViewBase) ui;
                // Layer sizes are updated before render(false), so the render runs with the new
                // sizes.
                editorViewBase1.updateLayerSizes();
                editorViewBase1.render(false);
                return;
            }
            case 7: {
                HashMap<String, CallRegistry.Call> synchronyCalls8 = ColorCallRegistry.synchronyCalls;
                AdjustmentToolPanel adjustmentToolPanel = (AdjustmentToolPanel) ui;
                // The current HistoryState is fetched from the host and passed to u.
                HistoryState historyState = state.getState(HistoryState.class);
                adjustmentToolPanel.u(historyState);
                return;
            }
            case 8: {
                HashMap<String, CallRegistry.Call> synchronyCalls9 = SettingsEventRegistry.SYNCHRONY_CALLS;
                FrameOptionToolPanel frameOptionToolPanel = (FrameOptionToolPanel) ui;
                frameOptionToolPanel.z();
                return;
            }
            case 9: {
                HashMap<String, CallRegistry.Call> synchronyCalls7 = StickerCallRegistry.synchronyCalls;
                StickerOptionToolPanel stickerOptionToolPanel = (StickerOptionToolPanel) ui;
                // Option values are refreshed on every invocation, with no event check.
                stickerOptionToolPanel.updateOptionValues();
                return;
            }
            case 10: {
                PanelStateBinder stateBinder = FrameEventRegistry.FRAME_PANEL_BINDER;
                final ObviLixOptionToolPanel obviLixPanel = (ObviLixOptionToolPanel) ui;
                obviLixPanel.setSelection();
                return;
            }
            case 11: {
                HashMap<String, CallRegistry.Call> synchronyCalls10 = TransformCallRegistry.synchronyCalls;
                TransformToolPanel transformToolPanel = (TransformToolPanel) ui;
                transformToolPanel.v();
                return;
            }
            case 12: {
                HashMap<String, CallRegistry.Call> synchronyCalls2 = FilterCallRegistry.synchronyCalls;
                ImageFilterViewHolder filterViewHolder = (ImageFilterViewHolder) ui;
                // Only a FilterSettings.INTENSITY event updates the holder, and that update is
                // posted to the main thread as a FilterValueRunnable that carries both the holder
                // and the host.
                if (state.hasState("FilterSettings.INTENSITY")) {
                    ThreadUtils.runOnMainThread(new FilterValueRunnable(filterViewHolder, state));
                }
                return;
            }
            case 13: {
                ToolPanelVisibilityUpdater buttonStateBinder = ToolCallsThree.defaultState;
                final CancelButton cancelButton = (CancelButton) ui;
                // Re-dispatches through the host with code 30, the button and the shared
                // ToolCallsThree.defaultState binder, the same call the other handler classes make
                // for their cancel button.
                state.sendEvent(30, cancelButton, ToolCallsThree.defaultState);
                return;
            }
            // Reached by id 14 and by any id not listed above, for example an instance built with
            // 20.
            default: {
                HashMap<String, CallRegistry.Call> synchronyCalls12 = SpriteDurationCalls.synchronyCalls;
                final SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) ui;
                // A forced invocation sends nothing. When force is false, the host receives code
                // 100, the panel and SpriteDurationTask.INSTANCE.
                if (!force) {
                    state.sendEvent(100, spriteDurationToolPanel, SpriteDurationTask.INSTANCE);
                }
                return;
            }
        }
    }

    /**
     * Any int is accepted; an id outside 0 to 13 runs the sprite-duration branch.
     */
    public FilterEventHandler(int id) {
        this.id = id;
    }
}
