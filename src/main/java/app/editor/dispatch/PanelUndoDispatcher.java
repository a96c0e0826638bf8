/*
 * Implements a third CallRegistry.Call family chosen by an integer fixed at construction, with
 * fifteen shared constants for types 0 to 14. invoke casts the received object to the class its
 * type expects. It then acts on that object directly with state from the StateHost, queues tasks
 * through ThreadUtils.runOnMainThread when given flags are present, or re-sends code 30 through
 * the host. Cases 9 and 10 test several flag groups independently, so one invocation can queue
 * several tasks in a fixed order. A receiver of another class makes the cast throw
 * ClassCastException, and type 14 shares the default branch with any unmatched number.
 */
package app.editor.dispatch;

import java.util.HashMap;
import java.util.Objects;

import ly.img.android.pesdk.backend.decoder.sound.$AudioSourceMixPlayer_EventAccessor;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

import kotlin.jvm.internal.Intrinsics;
import app.config.CallRegistry;
import app.config.StateHost;
import app.editor.glue.EditorCallRegistry;
import app.editor.panel.AdjustmentHistoryTask;
import app.editor.panel.AdjustmentResetTask;
import app.editor.panel.ColorCallRegistry;
import app.editor.panel.FrameHistoryTask;
import app.editor.panel.FrameOptionSyncTask;
import app.editor.panel.FrameOptionTask;
import app.editor.panel.FrameRefreshTask;
import app.editor.panel.FrameEventRegistry;
import app.editor.panel.PanelStateBinder;
import app.editor.panel.SettingsEventRegistry;
import app.editor.panel.StickerCallRegistry;
import app.save.ExportAndTrimCallRegistry;
import app.save.ShowStateDispatcher;
import app.save.TransformCallRegistry;
import app.settings.calls.FilterCalls;
import editor.ui.ProgressEventCalls;
import editor.view.EditorViewBase;
import editor.view.EditorViewCalls;
import sprite.SpriteDurationCalls;
import sticker.CallbackRegistry;
import sticker.FocusOverlay;
import sticker.StickerLayerRenderer;
import sticker.StickerLayerWorldTransformRunnable;

/* Forwards state events to the receiver handled by the selected {@code type}. */
public final class PanelUndoDispatcher implements CallRegistry.Call {
    public static final PanelUndoDispatcher RESET_STATE = new PanelUndoDispatcher(0);
    public static final PanelUndoDispatcher AUDIO_MIX = new PanelUndoDispatcher(1);
    public static final PanelUndoDispatcher FOCUS_CHANGE = new PanelUndoDispatcher(2);
    public static final PanelUndoDispatcher TRANSFORM_CHANGE = new PanelUndoDispatcher(3);
    public static final PanelUndoDispatcher SHOW_CHANGE = new PanelUndoDispatcher(4);
    public static final PanelUndoDispatcher VIDEO_CHANGE = new PanelUndoDispatcher(5);
    public static final PanelUndoDispatcher FILTER_CHANGE = new PanelUndoDispatcher(6);
    public static final PanelUndoDispatcher COMPOSITION_CHANGE = new PanelUndoDispatcher(7);
    public static final PanelUndoDispatcher EDITOR_CHANGE = new PanelUndoDispatcher(8);
    public static final PanelUndoDispatcher ADJUSTMENT_CHANGE = new PanelUndoDispatcher(9);
    public static final PanelUndoDispatcher FRAME_CHANGE = new PanelUndoDispatcher(10);
    public static final PanelUndoDispatcher STICKER_CHANGE = new PanelUndoDispatcher(11);
    public static final PanelUndoDispatcher TEXT_CHANGE = new PanelUndoDispatcher(12);
    public static final PanelUndoDispatcher ROOT_CHANGE = new PanelUndoDispatcher(13);
    public static final PanelUndoDispatcher SPRITE_CHANGE = new PanelUndoDispatcher(14);
    /**
     * Switch key; 0 to 13 select a case and 14 or any other value reaches the default branch.
     */
    public final int type;

    public PanelUndoDispatcher(int i) {
        this.type = i;
    }

    /**
     * Only case 0 reads isInitialCall itself, and case 1 passes it on; the rest ignore it.
     */
    @Override
    public final void invoke(StateHost stateHost, Object obj, boolean isInitialCall) {
        switch (this.type) {
            case 0:
                {
                    // Each case reads its registry so that the owning class is initialised.
                    HashMap<String, CallRegistry.Call> calls = EditorViewCalls.synchronyCalls;
                    ModelLoader loader = (ModelLoader) obj;
                    // After the initial call the loader is re-enabled and restarted with true,
                    // reversing case 0 of PanelRevertDispatcher, which only sets enabled to false;
                    // the first call does nothing beyond the cast.
                    if (!isInitialCall) {
                        loader.enabled = true;
                        loader.restart(true);
                    }
                    return;
                }
            case 1:
                // Case 1 forwards all three arguments, with the receiver uncast, to the audio mix
                // accessor's a method.
                $AudioSourceMixPlayer_EventAccessor.a(stateHost, obj, isInitialCall);
                return;
            case 2:
                {
                    // Case 2 switches focus animation on unconditionally, the reverse of the
                    // conditional stop in case 1 of PanelRevertDispatcher.
                    HashMap<String, CallRegistry.Call> calls = CallbackRegistry.synchronyCalls;
                    ((FocusOverlay) obj).setAnimating(true);
                    return;
                }
            case 3:
                {
                    HashMap<String, CallRegistry.Call> calls = sticker.TransformCallRegistry.synchronyCalls;
                    StickerLayerRenderer renderer = (StickerLayerRenderer) obj;
                    // The renderer and host go to a runnable on the main thread, and only when the
                    // TRANSFORMATION flag is present.
                    if (stateHost.hasState("EditorShowState.TRANSFORMATION")) {
                        ThreadUtils.runOnMainThread(new StickerLayerWorldTransformRunnable(renderer, stateHost));
                    }
                    return;
                }
            case 4:
                {
                    HashMap<String, CallRegistry.Call> calls = TransformCallRegistry.synchronyCalls;
                    // Case 4 re-sends code 30 with the show state as receiver and
                    // ShowStateDispatcher.instance as the call, instead of updating it here.
                    stateHost.sendEvent(30, (EditorShowState) obj, ShowStateDispatcher.instance);
                    return;
                }
            case 5:
                {
                    HashMap<String, CallRegistry.Call> calls = ExportAndTrimCallRegistry.synchronyCalls;
                    VideoState state = (VideoState) obj;
                    // Case 5 calls E and then G on the video state, reading no host state.
                    state.E();
                    state.G();
                    return;
                }
            case 6:
                {
                    // Case 6 marks the filter operation dirty on every call.
                    HashMap<String, CallRegistry.Call> calls = FilterCalls.synchronyCalls;
                    ((RoxFilterOperation) obj).flagAsDirty();
                    return;
                }
            case 7:
                {
                    // Case 7 calls render with false on the editor view, regardless of flags.
                    HashMap<String, CallRegistry.Call> calls = EditorViewCalls.synchronyCalls;
                    ((EditorViewBase) obj).render(false);
                    return;
                }
            case 8:
                {
                    HashMap<String, CallRegistry.Call> calls = EditorCallRegistry.synchronyCalls;
                    EditorActivity activity = (EditorActivity) obj;
                    LayerListSettings settings = stateHost.getState(LayerListSettings.class);
                    // Both checks throw on null before the selected layer is cleared by passing
                    // null to selectLayer.
                    Objects.requireNonNull(activity);
                    Intrinsics.checkNotNullParameter(settings, "layerListSettings");
                    settings.selectLayer(null);
                    return;
                }
            case 9:
                {
                    HashMap<String, CallRegistry.Call> calls = ColorCallRegistry.synchronyCalls;
                    AdjustmentToolPanel panel = (AdjustmentToolPanel) obj;
                    // History and revert flags are checked separately: a host holding UNDO and
                    // STATE_REVERTED queues AdjustmentHistoryTask first, then AdjustmentResetTask.
                    if (stateHost.hasState("HistoryState.UNDO") || stateHost.hasState("HistoryState.REDO")
                            || stateHost.hasState("HistoryState.HISTORY_CREATED")) {
                        // AdjustmentHistoryTask receives the host as well as the panel, while
                        // AdjustmentResetTask gets only the panel.
                        ThreadUtils.runOnMainThread(new AdjustmentHistoryTask(panel, stateHost));
                    }
                    if (stateHost.hasState("ColorAdjustmentSettings.STATE_REVERTED")) {
                        ThreadUtils.runOnMainThread(new AdjustmentResetTask(panel));
                    }
                    return;
                }
            case 10:
                {
                    HashMap<String, CallRegistry.Call> calls = SettingsEventRegistry.SYNCHRONY_CALLS;
                    FrameOptionToolPanel panel = (FrameOptionToolPanel) obj;
                    // Four independent checks run in fixed order; for example, LAYER_LIST plus
                    // FRAME_CONFIG queue FrameOptionTask then FrameRefreshTask, while the history
                    // and menu tasks are skipped.
                    if (stateHost.hasState("HistoryState.UNDO") || stateHost.hasState("HistoryState.REDO")
                            || stateHost.hasState("HistoryState.HISTORY_CREATED")) {
                        ThreadUtils.runOnMainThread(new FrameHistoryTask(panel, stateHost));
                    }
                    if (stateHost.hasState("LayerListSettings.LAYER_LIST") || stateHost.hasState("LayerListSettings.SELECTED_LAYER")) {
                        ThreadUtils.runOnMainThread(new FrameOptionTask(panel));
                    }
                    if (stateHost.hasState("FrameSettings.FRAME_CONFIG")) {
                        ThreadUtils.runOnMainThread(new FrameRefreshTask(panel));
                    }
                    if (stateHost.hasState("UiStateMenu.TOOL_STACK_CHANGED")) {
                        // The tool-stack task also gets the host, unlike the option and refresh
                        // tasks above, which get only the panel.
                        ThreadUtils.runOnMainThread(new FrameOptionSyncTask(stateHost, panel));
                    }
                    return;
                }
            case 11:
                {
                    // Case 11 refreshes the sticker panel's quick states, as case 10 of
                    // PanelRevertDispatcher does.
                    HashMap<String, CallRegistry.Call> calls = StickerCallRegistry.synchronyCalls;
                    ((StickerOptionToolPanel) obj).updateQuickStates();
                    return;
                }
            case 12:
                {
                    // Case 12 refreshes the option panel's states from the host's HistoryState.
                    PanelStateBinder binder = FrameEventRegistry.FRAME_PANEL_BINDER;
                    ((ObviLixOptionToolPanel) obj).updateOptionStates(stateHost.getState(HistoryState.class));
                    return;
                }
            case 13:
                {
                    // Case 13 passes the host's ProgressState to the root view's a method.
                    HashMap<String, CallRegistry.Call> calls = ProgressEventCalls.syncCalls;
                    ((EditorRootView) obj).a(stateHost.getState(ProgressState.class));
                    return;
                }
            default:
                {
                    // The default branch, reached by type 14 and any unmatched number, passes
                    // HistoryState to the sprite duration panel's onMenuChanged.
                    HashMap<String, CallRegistry.Call> calls = SpriteDurationCalls.syncCalls;
                    ((SpriteDurationToolPanel) obj).onMenuChanged(stateHost.getState(HistoryState.class));
                    return;
                }
        }
    }
}
