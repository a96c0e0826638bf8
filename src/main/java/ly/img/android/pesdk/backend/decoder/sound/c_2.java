/*
 * Dispatches fifteen event reactions through one Call type. The static fields b to p carry indices
 * 0 to 14, and invoke switches on the index, casts the target to the type its case expects, and
 * returns after that case. Several cases test which event names the host reports and queue a
 * separate main-thread task for each name that matches, so one call can queue several tasks. Other
 * work, such as sending an event or calling a save handler, runs on the calling thread. Index 0
 * routes the audio mix player's SHUTDOWN event to onAppStop through the accessor's c. Index 14 and
 * any unmatched index run the default back-button case.
 */
package ly.img.android.pesdk.backend.decoder.sound;

import app.editor.glue.EditorCallRegistry;
import app.editor.glue.FinishActivityTask;
import app.editor.glue.ActivityO0Task;
import app.editor.glue.ActivityS0Task;
import app.editor.glue.ActivityR0Task;

import menu.ToolCallsFour;
import menu.ToolbarBackButton;

import app.editor.dispatch.ActionRunnable;

import app.config.CallRegistry;
import app.config.StateHost;

import java.util.HashMap;
import java.util.Objects;

import sticker.FrameCallRegistry;
import sticker.FrameLayer;
import sticker.StickerRenderer;
import sticker.TransformFlipCallRegistry;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.settings.calls.CallbackHandler;
import app.settings.calls.EditorCalls;
import app.settings.calls.FilterCalls;

import app.editor.panel.BrushCallRegistry;
import app.editor.panel.BrushStateSaver;
import app.editor.panel.FrameEventRegistry;
import app.editor.panel.FrameToolTask;
import app.editor.panel.PanelStateBinder;
import app.editor.panel.StickerOptionRefreshTask2;
import app.editor.panel.StickerCallRegistry;
import app.editor.panel.StickerOptionHistoryTask;
import app.editor.panel.StickerOptionLayoutTask;
import app.editor.panel.StickerOptionPaintTask;
import app.editor.panel.StickerOptionRedrawTask;
import app.editor.panel.StickerOptionRefreshTask;
import app.editor.panel.StickerOptionSyncTask;
import app.editor.panel.StickerOptionUpdateTask;
import app.editor.panel.ToolPanelStateBinder;
import app.editor.panel.TransformEventRegistry;

import app.save.ExportAndTrimCallRegistry;
import app.save.TransformCallRegistry;

import app.view.TextureEditorView;

import editor.ui.ProgressEventCalls;

// Event call shared by several targets; the index selects which one runs.
public final class c_2 implements CallRegistry.Call {
    /**
     * Declaration order here is scrambled, but every index comes from the static block below, so k
     * still holds 9 and p holds 14.
     */
    public static final c_2 k;

    public static final c_2 j;
    public static final c_2 i;
    public static final c_2 g;
    public static final c_2 l;
    public static final c_2 e_3;
    public static final c_2 o;
    public static final c_2 m;
    public static final c_2 b;
    public static final c_2 n;
    public static final c_2 p;
    public static final c_2 c;

    public static final c_2 h;
    public static final c_2 f;
    public static final c_2 d;
    /**
     * Fixed at construction. Any int is accepted, and values outside 0 to 13 take the default
     * branch.
     */
    public final int a;

    static {
        b = new c_2(0);
        c = new c_2(1);
        d = new c_2(2);
        e_3 = new c_2(3);
        f = new c_2(4);
        g = new c_2(5);
        h = new c_2(6);
        i = new c_2(7);
        j = new c_2(8);
        k = new c_2(9);
        l = new c_2(10);
        m = new c_2(11);
        n = new c_2(12);
        o = new c_2(13);
        p = new c_2(14);
    }

    public c_2(int index) {
        this.a = index;
    }

    @Override
    public final void invoke(StateHost stateHost, Object obj, boolean flag) {
        switch (this.a) {
            case 0:
                // Reached through the accessor's SHUTDOWN entry, this ends in
                // AudioSourceMixPlayer.onAppStop.
                $AudioSourceMixPlayer_EventAccessor.c(stateHost, obj, flag);
                return;
            case 1:
                HashMap<String, CallRegistry.Call> map = FrameCallRegistry.synchronyCalls;
                ((FrameLayer) obj).loadFrameIfReady();
                return;
            case 2:
                HashMap<String, CallRegistry.Call> map2 = TransformFlipCallRegistry.syncCalls;
                ((StickerRenderer) obj).onWorldTransformationChanged(stateHost.getState(EditorShowState.class));
                return;
            case 3:
                HashMap<String, CallRegistry.Call> map3 = TransformCallRegistry.synchronyCalls;
                ((EditorShowState) obj).initTransform(stateHost.getState(TransformSettings.class));
                return;
            case 4:
                HashMap<String, CallRegistry.Call> map4 = ExportAndTrimCallRegistry.synchronyCalls;
                ((VideoState) obj).onTrimChanged();
                return;
            case 5:
                HashMap<String, CallRegistry.Call> map5 = FilterCalls.synchronyCalls;
                RoxFilterOperation roxFilterOperation = (RoxFilterOperation) obj;
                // Only a filter or intensity change marks the operation dirty; any other reported
                // event leaves it as is.
                if (stateHost.hasState("FilterSettings.FILTER") || stateHost.hasState("FilterSettings.INTENSITY")) {
                    roxFilterOperation.flagAsDirty();
                    return;
                }
                return;
            case 6:
                HashMap<String, CallRegistry.Call> map6 = EditorCalls.synchronyCalls;
                RoxVideoCompositionOperation roxVideoCompositionOperation = (RoxVideoCompositionOperation) obj;
                // Audio sync comes first and runs on every call. The seek back to 0 follows only
                // when a frame exists and no export is running, so no seek happens during an
                // export.
                roxVideoCompositionOperation.syncAudioPlayback(true);
                if (roxVideoCompositionOperation.getHasFrame() && !roxVideoCompositionOperation.isExporting()) {
                    roxVideoCompositionOperation.getVideoState().seekTo(0L);
                    return;
                }
                return;
            case 7:
                HashMap<String, CallRegistry.Call> map7 = app.view.CallRegistry.synchronyCalls;
                TextureEditorView textureEditorView = (TextureEditorView) obj;
                Objects.requireNonNull(textureEditorView);
                // Unlike a_2's case 7, the ActionRunnable with code 1 is queued on every call,
                // without checking for RESUME.
                textureEditorView.post(new ActionRunnable(textureEditorView, 1));
                return;
            case 8:
                HashMap<String, CallRegistry.Call> map8 = EditorCallRegistry.synchronyCalls;
                EditorActivity editorActivity = (EditorActivity) obj;
                // Each check stands alone, so one call can queue several activity tasks in this
                // order. For example, a host reporting both IS_READY and IMAGE_RECT queues the R0
                // task and then the O0 task.
                if (stateHost.hasState("LoadState.SOURCE_IS_BROKEN") || stateHost.hasState("LoadState.SOURCE_IS_UNSUPPORTED")) {
                    ThreadUtils.runOnMainThread(new ActivityS0Task(editorActivity));
                }
                if (stateHost.hasState("LoadState.IS_READY")) {
                    ThreadUtils.runOnMainThread(new ActivityR0Task(editorActivity));
                }
                if (stateHost.hasState("EditorShowState.IMAGE_RECT") || stateHost.hasState("UiStateMenu.LEAVE_TOOL")) {
                    ThreadUtils.runOnMainThread(new ActivityO0Task(editorActivity));
                }
                if (stateHost.hasState("EditorSaveState.EXPORT_START_IN_BACKGROUND")) {
                    ThreadUtils.runOnMainThread(new FinishActivityTask(editorActivity));
                }
                if (stateHost.hasState("UiStateMenu.SAVE_CLICKED")) {
                    // Unlike the checks above, a save click calls N0 on the calling thread instead
                    // of queueing it.
                    editorActivity.N0();
                    return;
                }
                return;
            case 9:
                HashMap<String, CallRegistry.Call> map9 = BrushCallRegistry.synchronyCalls;
                // Sends event code 30 with the brush panel as source and the brush state saver as
                // handler.
                stateHost.sendEvent(30, (BrushToolPanel) obj, BrushStateSaver.INSTANCE);
                return;
            case 10:
                HashMap<String, CallRegistry.Call> map10 = TransformEventRegistry.SYNCHRONY_CALLS;
                FrameToolPanel frameToolPanel = (FrameToolPanel) obj;
                // Only TransformSettings.ASPECT queues the frame tool task on the main thread;
                // other events do nothing.
                if (stateHost.hasState("TransformSettings.ASPECT")) {
                    ThreadUtils.runOnMainThread(new FrameToolTask(frameToolPanel, stateHost));
                    return;
                }
                return;
            case 11:
                HashMap<String, CallRegistry.Call> map11 = StickerCallRegistry.synchronyCalls;
                StickerOptionToolPanel stickerOptionToolPanel = (StickerOptionToolPanel) obj;
                // Nine independent checks follow, and overlapping names can queue more than one
                // task. A host reporting HistoryState.UNDO queues the history task and, further
                // down, the layout task as well.
                if (stateHost.hasState("ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED") || stateHost.hasState("ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED")) {
                    ThreadUtils.runOnMainThread(new StickerOptionRefreshTask2(stickerOptionToolPanel));
                }
                if (stateHost.hasState("ImageStickerLayerSettings.REMOVE_BACKGROUND")) {
                    ThreadUtils.runOnMainThread(new StickerOptionUpdateTask(stickerOptionToolPanel));
                }
                if (stateHost.hasState("HistoryState.UNDO") || stateHost.hasState("HistoryState.REDO") || stateHost.hasState("HistoryState.HISTORY_CREATED")) {
                    ThreadUtils.runOnMainThread(new StickerOptionHistoryTask(stickerOptionToolPanel, stateHost));
                }
                if (stateHost.hasState("LayerListSettings.LAYER_LIST") || stateHost.hasState("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread(new StickerOptionRedrawTask(stickerOptionToolPanel));
                }
                if (stateHost.hasState("UiStateMenu.TOOL_STACK_CHANGED")) {
                    ThreadUtils.runOnMainThread(new StickerOptionSyncTask(stateHost, stickerOptionToolPanel));
                }
                if (stateHost.hasState("HistoryState.REDO") || stateHost.hasState("HistoryState.UNDO")) {
                    ThreadUtils.runOnMainThread(new StickerOptionLayoutTask(stickerOptionToolPanel));
                }
                if (stateHost.hasState("ImageStickerLayerSettings.CONFIG")) {
                    ThreadUtils.runOnMainThread(new StickerOptionRefreshTask(stickerOptionToolPanel));
                }
                if (stateHost.hasState("ImageStickerLayerSettings.SpriteLayer.COLORIZE_COLOR") || stateHost.hasState("ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR")) {
                    ThreadUtils.runOnMainThread(new StickerOptionPaintTask(stickerOptionToolPanel));
                }
                // This last check does not queue a task. It sends event code 30 on the calling
                // thread with the sticker binder, the same send that b_2's case 10 makes
                // unconditionally.
                if (stateHost.hasState("EditorShowState.LAYER_TOUCH_END") || stateHost.hasState("LayerListSettings.RESELECTED_LAYER")) {
                    stateHost.sendEvent(30, stickerOptionToolPanel, ToolPanelStateBinder.STICKER_BINDER);
                    return;
                }
                return;
            case 12:
                PanelStateBinder binder = FrameEventRegistry.FRAME_PANEL_BINDER;
                ((ObviLixOptionToolPanel) obj).refresh();
                return;
            case 13:
                HashMap<String, CallRegistry.Call> map13 = ProgressEventCalls.syncCalls;
                EditorRootView editorRootView = (EditorRootView) obj;
                // Same as a_2's case 11: the host's ProgressState goes to the root view's b.
                ProgressState progressState = stateHost.getState(ProgressState.class);
                editorRootView.b(progressState);
                return;
            default:
                CallbackHandler handler = ToolCallsFour.defaultState;
                // Same event send as a_2's default branch: code 30 with the default state handler.
                stateHost.sendEvent(30, (ToolbarBackButton) obj, ToolCallsFour.defaultState);
                return;
        }
    }
}
