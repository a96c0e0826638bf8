/*
 * Implements one CallRegistry.Call whose behaviour is fixed by an integer type given at
 * construction, with fifteen shared constants for types 0 to 14. invoke casts the received object
 * to the class its type expects. It then calls into that object with state read from the
 * StateHost, hands tasks to ThreadUtils.runOnMainThread when given state flags are present, or
 * re-sends code 30 through the host with another call. The flag checks within one case are
 * independent, so a single invocation may queue several tasks. A receiver of another class makes
 * the cast throw ClassCastException, and type 14 shares the default branch with any unmatched
 * number.
 */
package app.editor.dispatch;

import java.util.HashMap;
import java.util.Objects;

import ly.img.android.pesdk.backend.decoder.sound.$AudioSourceMixPlayer_EventAccessor;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.config.CallRegistry;
import app.config.StateHost;
import app.editor.glue.EditorCallRegistry;
import app.editor.panel.FrameEventRegistry;
import app.editor.panel.PanelStateBinder;
import app.editor.panel.StickerCallRegistry;
import app.editor.panel.ToolPanelVisibilityUpdater;
import app.editor.panel.TransformEventRegistry;
import app.save.ExportAndTrimCallRegistry;
import app.save.TransformCallRegistry;
import app.settings.calls.CallbackHandler;
import app.settings.calls.EditorCalls;
import app.settings.calls.FilterCalls;
import app.util.list.KeyedFilteredList;
import filters.FrameItemPredicate;
import editor.ui.ProgressEventCalls;
import editor.view.EditorViewBase;
import editor.view.EditorViewCalls;
import menu.ToolCallsFour;
import menu.ToolbarBackButton;
import sticker.CallbackRegistry;
import sticker.EditorInvalidateTask;
import sticker.FocusResetTask;
import sticker.FocusOverlay;
import sticker.FocusShowTask;
import sticker.StickerRenderer;
import sticker.TransformFlipCallRegistry;

/* Forwards state events to the receiver handled by the selected {@code type}. */
public final class PanelEventDispatcher implements CallRegistry.Call {
    public static final PanelEventDispatcher RESET_STATE = new PanelEventDispatcher(0);
    public static final PanelEventDispatcher AUDIO_MIX = new PanelEventDispatcher(1);
    public static final PanelEventDispatcher FOCUS_UPDATE = new PanelEventDispatcher(2);
    public static final PanelEventDispatcher TRANSFORM_UPDATE = new PanelEventDispatcher(3);
    public static final PanelEventDispatcher SHOW_UPDATE = new PanelEventDispatcher(4);
    public static final PanelEventDispatcher SETTINGS_UPDATE = new PanelEventDispatcher(5);
    public static final PanelEventDispatcher VIDEO_UPDATE = new PanelEventDispatcher(6);
    public static final PanelEventDispatcher FILTER_DIRTY = new PanelEventDispatcher(7);
    public static final PanelEventDispatcher COMPOSITION_UPDATE = new PanelEventDispatcher(8);
    public static final PanelEventDispatcher OVERLAY_INVALIDATE = new PanelEventDispatcher(9);
    public static final PanelEventDispatcher EDITOR_REFRESH = new PanelEventDispatcher(10);
    public static final PanelEventDispatcher FRAME_PANEL_UPDATE = new PanelEventDispatcher(11);
    public static final PanelEventDispatcher STICKER_PANEL_UPDATE = new PanelEventDispatcher(12);
    public static final PanelEventDispatcher TEXT_PANEL_UPDATE = new PanelEventDispatcher(13);
    public static final PanelEventDispatcher ROOT_PROGRESS_UPDATE = new PanelEventDispatcher(14);
    /**
     * Switch key read by invoke; values 0 to 13 pick a case and everything else, including the
     * constant built with 14, takes the default branch.
     */
    public final int type;

    /**
     * The number is stored unchecked, so a new instance with, say, 20 behaves like the type-14
     * constant.
     */
    public PanelEventDispatcher(int i) {
        this.type = i;
    }

    /**
     * Only case 1 passes isInitialCall on; every other case acts the same on the first call as on
     * later ones.
     */
    @Override
    public final void invoke(StateHost stateHost, Object obj, boolean isInitialCall) {
        switch (this.type) {
            case 0:
                {
                    // Each case reads its registry so that the owning class is initialised.
                    HashMap<String, CallRegistry.Call> calls = EditorViewCalls.synchronyCalls;
                    // Case 0 does nothing after this cast, so its only effects are the registry
                    // read and a ClassCastException for a receiver of another class.
                    ModelLoader loader = (ModelLoader) obj;
                    return;
                }
            case 1:
                // Case 1 forwards all three arguments, with the receiver uncast, to the audio mix
                // accessor's d method.
                $AudioSourceMixPlayer_EventAccessor.d(stateHost, obj, isInitialCall);
                return;
            case 2:
                {
                    HashMap<String, CallRegistry.Call> calls = CallbackRegistry.synchronyCalls;
                    FocusOverlay overlay = (FocusOverlay) obj;
                    // The four flag checks are independent and run in order: a host holding MODE
                    // and POSITION queues a FocusResetTask and then a FocusShowTask.
                    if (stateHost.hasState("EditorShowState.TRANSFORMATION")) {
                        // This update runs on the calling thread, unlike the three focus tasks
                        // handed to runOnMainThread below.
                        overlay.onShowStateChanged(stateHost.getState(EditorShowState.class));
                    }
                    if (stateHost.hasState("FocusSettings.MODE")) {
                        ThreadUtils.runOnMainThread(new FocusResetTask(overlay));
                    }
                    // Either flag is enough; holding both still queues only one FocusShowTask.
                    if (stateHost.hasState("FocusSettings.GRADIENT_RADIUS") || stateHost.hasState("FocusSettings.POSITION")) {
                        ThreadUtils.runOnMainThread(new FocusShowTask(overlay));
                    }
                    if (stateHost.hasState("FocusSettings.INTENSITY")) {
                        ThreadUtils.runOnMainThread(new EditorInvalidateTask(overlay));
                    }
                    return;
                }
            case 3:
                {
                    // Case 3 gives the renderer the host's current TransformSettings on every
                    // call, without checking flags.
                    HashMap<String, CallRegistry.Call> calls = TransformFlipCallRegistry.syncCalls;
                    ((StickerRenderer) obj).onTransformFlipChanged(stateHost.getState(TransformSettings.class));
                    return;
                }
            case 4:
                {
                    // Case 4's receiver is the EditorShowState itself, initialised from the host's
                    // TransformSettings.
                    HashMap<String, CallRegistry.Call> calls = TransformCallRegistry.synchronyCalls;
                    ((EditorShowState) obj).initTransform(stateHost.getState(TransformSettings.class));
                    return;
                }
            case 5:
                {
                    // Case 5 only calls G on the received VideoState; no host state is read.
                    HashMap<String, CallRegistry.Call> calls = ExportAndTrimCallRegistry.synchronyCalls;
                    ((VideoState) obj).G();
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
                    HashMap<String, CallRegistry.Call> calls = EditorCalls.synchronyCalls;
                    RoxVideoCompositionOperation operation = (RoxVideoCompositionOperation) obj;
                    // Case 7 acts only when the operation has a frame and is not exporting; it
                    // seeks the video state to its own current time, then calls syncAudioPlayback
                    // with false.
                    if (operation.getHasFrame() && !operation.isExporting()) {
                        operation.getVideoState().seekTo(operation.getVideoState().getCurrentTime());
                        operation.syncAudioPlayback(false);
                    }
                    return;
                }
            case 8:
                {
                    // Case 8 invalidates the editor view whatever flags the host holds.
                    HashMap<String, CallRegistry.Call> calls = EditorViewCalls.synchronyCalls;
                    ((EditorViewBase) obj).invalidate();
                    return;
                }
            case 9:
                {
                    // Case 9 calls O0 on the activity without reading host state.
                    HashMap<String, CallRegistry.Call> calls = EditorCallRegistry.synchronyCalls;
                    ((EditorActivity) obj).O0();
                    return;
                }
            case 10:
                {
                    HashMap<String, CallRegistry.Call> calls = TransformEventRegistry.SYNCHRONY_CALLS;
                    FrameToolPanel panel = (FrameToolPanel) obj;
                    // The settings are fetched before the null check, so the host lookup happens
                    // even when the panel is null.
                    TransformSettings settings = stateHost.getState(TransformSettings.class);
                    Objects.requireNonNull(panel);
                    // The aspect is stored into y before the predicate is installed and syncItems
                    // runs, so the resync happens after y holds the new value.
                    panel.y = settings.getAspect();
                    KeyedFilteredList list = panel.A;
                    // A fresh FrameItemPredicate bound to the panel replaces the list's predicate
                    // on every call.
                    list.setPredicate(new FrameItemPredicate(panel));
                    list.syncItems();
                    return;
                }
            case 11:
                {
                    HashMap<String, CallRegistry.Call> calls = StickerCallRegistry.synchronyCalls;
                    // Case 11 does not touch the panel itself: it re-sends code 30 through the
                    // host with the panel and the STICKER_OPTIONS updater.
                    stateHost.sendEvent(30, (StickerOptionToolPanel) obj, ToolPanelVisibilityUpdater.STICKER_OPTIONS);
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
                    CallbackHandler handler = ToolCallsFour.defaultState;
                    // The default branch, used by type 14 and any unmatched number, re-sends code
                    // 30 with the toolbar back button and ToolCallsFour.defaultState.
                    stateHost.sendEvent(30, (ToolbarBackButton) obj, ToolCallsFour.defaultState);
                    return;
                }
        }
    }
}
