/*
 * Implements a second CallRegistry.Call family chosen by an integer fixed at construction, with
 * fifteen shared constants for types 0 to 14. invoke casts the received object to the class its
 * type expects. It then calls into that object with state from the StateHost, hands a task to
 * ThreadUtils.runOnMainThread, or re-sends code 30 through the host. Several cases act only when
 * the host reports particular named flags, and cases 0 and 9 do nothing beyond the cast on the
 * initial call. A receiver of another class makes the cast throw ClassCastException, and type 14
 * shares the default branch with any unmatched number.
 */
package app.editor.dispatch;

import java.util.HashMap;
import java.util.Objects;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

import app.config.CallRegistry;
import app.config.StateHost;
import app.editor.glue.EditorCallRegistry;
import app.editor.panel.ColorCallRegistry;
import app.editor.panel.FrameEventRegistry;
import app.editor.panel.PanelStateBinder;
import app.editor.panel.SettingsEventRegistry;
import app.editor.panel.StickerCallRegistry;
import app.editor.panel.ToolPanelVisibilityUpdater;
import app.save.ExportAndTrimCallRegistry;
import app.settings.calls.ColorSharpnessCalls;
import app.settings.calls.TransformProgressCalls;
import editor.panel.OverlayCallRegistry;
import editor.panel.OverlayValueRunnable;
import editor.view.EditorViewBase;
import editor.view.EditorViewCalls;
import menu.CancelButtonClickTask;
import menu.ToolCallsThree;
import sprite.SpriteDurationCalls;
import sticker.CallbackRegistry;
import sticker.FocusOverlay;
import sticker.StickerLayerRenderer;
import sticker.TransformCallRegistry;

/* Forwards state events to the receiver handled by the selected {@code type}. */
public final class PanelRevertDispatcher implements CallRegistry.Call {
    public static final PanelRevertDispatcher RESET_STATE = new PanelRevertDispatcher(0);
    public static final PanelRevertDispatcher AUDIO_MIX = new PanelRevertDispatcher(1);
    public static final PanelRevertDispatcher FOCUS_REVERT = new PanelRevertDispatcher(2);
    public static final PanelRevertDispatcher TRANSFORM_REVERT = new PanelRevertDispatcher(3);
    public static final PanelRevertDispatcher SHOW_REVERT = new PanelRevertDispatcher(4);
    public static final PanelRevertDispatcher VIDEO_REVERT = new PanelRevertDispatcher(5);
    public static final PanelRevertDispatcher FILTER_REVERT = new PanelRevertDispatcher(6);
    public static final PanelRevertDispatcher SHARPNESS_REVERT = new PanelRevertDispatcher(7);
    public static final PanelRevertDispatcher LOAD_REVERT = new PanelRevertDispatcher(8);
    public static final PanelRevertDispatcher EDITOR_REVERT = new PanelRevertDispatcher(9);
    public static final PanelRevertDispatcher ADJUSTMENT_REVERT = new PanelRevertDispatcher(10);
    public static final PanelRevertDispatcher STICKER_REVERT = new PanelRevertDispatcher(11);
    public static final PanelRevertDispatcher TEXT_REVERT = new PanelRevertDispatcher(12);
    public static final PanelRevertDispatcher OVERLAY_REVERT = new PanelRevertDispatcher(13);
    public static final PanelRevertDispatcher CANCEL_REVERT = new PanelRevertDispatcher(14);
    /**
     * Switch key; 0 to 13 select a case and every other value, 14 included, reaches the default
     * branch.
     */
    public final int type;

    public PanelRevertDispatcher(int i) {
        this.type = i;
    }

    /**
     * isInitialCall is read only by cases 0 and 9; all other cases behave the same on every call.
     */
    @Override
    public final void invoke(StateHost stateHost, Object obj, boolean isInitialCall) {
        switch (this.type) {
            case 0:
                {
                    // Each case reads its registry so that the owning class is initialised.
                    HashMap<String, CallRegistry.Call> calls = EditorViewCalls.synchronyCalls;
                    ModelLoader loader = (ModelLoader) obj;
                    // Only later calls disable the loader, so the initial call leaves enabled as
                    // it was; case 0 of PanelUndoDispatcher is the one that sets it back to true
                    // and restarts the loader.
                    if (!isInitialCall) {
                        loader.enabled = false;
                    }
                    return;
                }
            case 1:
                {
                    HashMap<String, CallRegistry.Call> calls = CallbackRegistry.synchronyCalls;
                    FocusOverlay overlay = (FocusOverlay) obj;
                    // Animation is stopped unless the focus mode is NO_FOCUS, while
                    // postInvalidateUi runs in both cases; in NO_FOCUS mode only postInvalidateUi
                    // is called.
                    if (stateHost.getState(FocusSettings.class).getFocusMode() != FocusSettings.MODE.NO_FOCUS) {
                        overlay.setAnimating(false);
                    }
                    overlay.postInvalidateUi();
                    return;
                }
            case 2:
                {
                    // Case 2 passes the host's EditorShowState to the renderer's
                    // world-transformation handler on every call.
                    HashMap<String, CallRegistry.Call> calls = TransformCallRegistry.synchronyCalls;
                    ((StickerLayerRenderer) obj).onWorldTransformationChanged(stateHost.getState(EditorShowState.class));
                    return;
                }
            case 3:
                {
                    HashMap<String, CallRegistry.Call> calls = ExportAndTrimCallRegistry.synchronyCalls;
                    VideoState state = (VideoState) obj;
                    // A null receiver throws here, before any seek.
                    Objects.requireNonNull(state);
                    state.seekTo(0L);
                    state.I = true;
                    state.H(0L);
                    return;
                }
            case 4:
                {
                    HashMap<String, CallRegistry.Call> calls = TransformProgressCalls.synchronyCalls;
                    RoxCropMaskOperation operation = (RoxCropMaskOperation) obj;
                    // Either the ASPECT or the EXPORT_START flag dirties the crop mask; with
                    // neither present the operation is left as it is.
                    if (stateHost.hasState("TransformSettings.ASPECT") || stateHost.hasState("ProgressState.EXPORT_START")) {
                        operation.flagAsDirty();
                    }
                    return;
                }
            case 5:
                {
                    HashMap<String, CallRegistry.Call> calls = ColorSharpnessCalls.synchronyCalls;
                    RoxSharpnessOperation operation = (RoxSharpnessOperation) obj;
                    // Only the SHARPNESS flag dirties this operation; any other flag leaves it
                    // untouched.
                    if (stateHost.hasState("ColorAdjustmentSettings.SHARPNESS")) {
                        operation.flagAsDirty();
                    }
                    return;
                }
            case 6:
                {
                    // Case 6 updates the view's frame rate from the host's LoadState, regardless
                    // of flags.
                    HashMap<String, CallRegistry.Call> calls = EditorViewCalls.synchronyCalls;
                    ((EditorViewBase) obj).updateFrameRate(stateHost.getState(LoadState.class));
                    return;
                }
            case 7:
                {
                    // Case 7 calls N0 on the activity without reading host state.
                    HashMap<String, CallRegistry.Call> calls = EditorCallRegistry.synchronyCalls;
                    ((EditorActivity) obj).N0();
                    return;
                }
            case 8:
                {
                    // Case 8 passes the host's HistoryState to the adjustment panel's u method.
                    HashMap<String, CallRegistry.Call> calls = ColorCallRegistry.synchronyCalls;
                    ((AdjustmentToolPanel) obj).u(stateHost.getState(HistoryState.class));
                    return;
                }
            case 9:
                {
                    HashMap<String, CallRegistry.Call> calls = SettingsEventRegistry.SYNCHRONY_CALLS;
                    FrameOptionToolPanel panel = (FrameOptionToolPanel) obj;
                    // Skipped on the initial call; later calls re-send code 30 through the host
                    // with the panel and VISIBILITY_BINDER.
                    if (!isInitialCall) {
                        stateHost.sendEvent(30, panel, PanelStateBinder.VISIBILITY_BINDER);
                    }
                    return;
                }
            case 10:
                {
                    // Case 10 refreshes the sticker panel's quick states without reading host
                    // state.
                    HashMap<String, CallRegistry.Call> calls = StickerCallRegistry.synchronyCalls;
                    ((StickerOptionToolPanel) obj).updateQuickStates();
                    return;
                }
            case 11:
                {
                    // Case 11 makes the same HistoryState refresh as case 12 of the other two
                    // dispatchers.
                    PanelStateBinder binder = FrameEventRegistry.FRAME_PANEL_BINDER;
                    ((ObviLixOptionToolPanel) obj).updateOptionStates(stateHost.getState(HistoryState.class));
                    return;
                }
            case 12:
                {
                    HashMap<String, CallRegistry.Call> calls = OverlayCallRegistry.synchronyCalls;
                    OverlayViewHolder holder = (OverlayViewHolder) obj;
                    // The runnable gets both the holder and the host, and it is queued only when
                    // the INTENSITY flag is present.
                    if (stateHost.hasState("OverlaySettings.INTENSITY")) {
                        ThreadUtils.runOnMainThread(new OverlayValueRunnable(holder, stateHost));
                    }
                    return;
                }
            case 13:
                {
                    ToolPanelVisibilityUpdater updater = ToolCallsThree.defaultState;
                    CancelButton button = (CancelButton) obj;
                    // Any of the three menu flags queues exactly one CancelButtonClickTask, built
                    // from the host and the button; without them nothing runs.
                    if (stateHost.hasState("UiStateMenu.ENTER_TOOL") || stateHost.hasState("UiStateMenu.LEAVE_TOOL")
                            || stateHost.hasState("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                        ThreadUtils.runOnMainThread(new CancelButtonClickTask(stateHost, button));
                    }
                    return;
                }
            default:
                {
                    // The default branch, reached by type 14 and any unmatched number, calls
                    // onPlayStateChanged on the sprite duration panel whatever flags are held.
                    HashMap<String, CallRegistry.Call> calls = SpriteDurationCalls.syncCalls;
                    ((SpriteDurationToolPanel) obj).onPlayStateChanged();
                    return;
                }
        }
    }
}
