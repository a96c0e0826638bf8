/*
 * Dispatches fourteen event reactions through one Call type, whose instances (the static fields b
 * to o) carry indices 0 to 13 fixed at construction. invoke switches on the index and casts the
 * target to the type its case needs. It then either calls the target directly with state fetched
 * from the host, or queues a task on the main thread when the host reports particular event names.
 * Index 0 serves as the audio mix player's init call, which only checks the target's type through
 * the accessor's b. Index 13 and any unmatched index run the default back-button case.
 */
package ly.img.android.pesdk.backend.decoder.sound;

import app.editor.glue.EditorCallRegistry;

import menu.ToolCallsOne;
import menu.ToolCallsFour;
import menu.MenuTextVisibilityTask;
import menu.ToolbarBackButton;

import app.config.CallRegistry;
import app.config.StateHost;

import java.util.HashMap;
import java.util.Objects;

import sticker.FlipCallRegistry;
import sticker.FrameCallRegistry;
import sticker.FrameLayer;
import sticker.TextLayerRenderer;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.settings.calls.CallbackHandler;
import app.settings.calls.EditorCalls;
import app.settings.calls.FocusCalls;

import app.editor.panel.BrushCallRegistry;
import app.editor.panel.StickerCallRegistry;
import app.editor.panel.ToolPanelStateBinder;

import app.save.ExportAndTrimCallRegistry;
import app.save.TransformCallRegistry;

import editor.ui.EditorRootViewProgressTask;
import editor.ui.EditorRootViewStateTask;
import editor.ui.ProgressEventCalls;

// Event call shared by several targets; the index selects which one runs.
public final class b_2 implements CallRegistry.Call {
    /**
     * Fields are initialized in textual order as the class loads, so b gets 0 and o gets 13; o has
     * no case of its own and runs default.
     */
    public static final b_2 b = new b_2(0);
    public static final b_2 c = new b_2(1);
    public static final b_2 d = new b_2(2);
    public static final b_2 e_3 = new b_2(3);
    public static final b_2 f = new b_2(4);
    public static final b_2 g = new b_2(5);
    public static final b_2 h = new b_2(6);
    public static final b_2 i = new b_2(7);
    public static final b_2 j = new b_2(8);
    public static final b_2 k = new b_2(9);
    public static final b_2 l = new b_2(10);
    public static final b_2 m = new b_2(11);
    public static final b_2 n = new b_2(12);
    public static final b_2 o = new b_2(13);

    /**
     * Chosen once in the constructor. Any int is accepted, and values outside 0 to 12 take the
     * default branch.
     */
    public final int a;

    public b_2(int i) {
        this.a = i;
    }

    @Override
    public final void invoke(StateHost host, Object object, boolean flag) {
        switch(this.a) {
            case 0:
            // Routes to the accessor's b, which only casts the target to AudioSourceMixPlayer, so
            // a wrong target type throws here.
            $AudioSourceMixPlayer_EventAccessor.b(host, object, flag);
            break;
            case 1:{
                HashMap<String, CallRegistry.Call> calls = FrameCallRegistry.synchronyCalls;

                FrameLayer module = (FrameLayer)object;

                module.renderIfReady();
            }
            break;
            case 2:{
                HashMap<String, CallRegistry.Call> calls = FlipCallRegistry.syncCalls;

                TextLayerRenderer module = (TextLayerRenderer)object;

                TransformSettings transformSettings = host.getState(TransformSettings.class);

                module.syncFlip(transformSettings);
            }
            break;
            case 3:{
                HashMap<String, CallRegistry.Call> calls = TransformCallRegistry.synchronyCalls;

                // Cases 3 to 5 match a_2's cases 3 to 5 exactly, with the same target types and
                // the same calls.
                EditorShowState module = (EditorShowState)object;

                LoadState loadState1 = host.getState(LoadState.class);

                module.onImageLoaded(loadState1);
            }
            break;
            case 4:{
                HashMap<String, CallRegistry.Call> calls = ExportAndTrimCallRegistry.synchronyCalls;

                VideoState module = (VideoState)object;

                module.onTrimChanged();
            }
            break;
            case 5:{
                HashMap<String, CallRegistry.Call> calls = FocusCalls.synchronyCalls;

                RoxFocusOperation module = (RoxFocusOperation)object;

                module.flagAsDirty();
            }
            break;
            case 6:{
                HashMap<String, CallRegistry.Call> calls = EditorCalls.synchronyCalls;

                RoxVideoCompositionOperation module = (RoxVideoCompositionOperation)object;

                // Passes false, whereas c_2's case 6 calls the same method with true.
                module.syncAudioPlayback(false);
            }
            break;
            case 7:{
                HashMap<String, CallRegistry.Call> calls = EditorCallRegistry.synchronyCalls;

                EditorActivity module = (EditorActivity)object;

                // Calls O0 directly, with no event-name check.
                module.O0();
            }
            break;
            case 8:{
                HashMap<String, CallRegistry.Call> calls = BrushCallRegistry.synchronyCalls;

                BrushToolPanel module = (BrushToolPanel)object;

                HistoryState historyState = host.getState(HistoryState.class);

                module.v(historyState);
            }
            break;
            case 9:{
                HashMap<String, CallRegistry.Call> calls = app.editor.panel.EditorCallRegistry.synchronyCalls;

                MenuToolPanel module = (MenuToolPanel)object;

                // Calls F directly on every call, with no event-name check.
                module.F();
            }
            break;
            case 10:{
                HashMap<String, CallRegistry.Call> calls = StickerCallRegistry.synchronyCalls;

                StickerOptionToolPanel module = (StickerOptionToolPanel)object;

                // Sends event code 30 synchronously, with the panel as source and the sticker
                // binder as handler.
                host.sendEvent(30, module, ToolPanelStateBinder.STICKER_BINDER);
            }
            break;
            case 11:{
                HashMap<String, CallRegistry.Call> calls = ProgressEventCalls.syncCalls;

                EditorRootView module = (EditorRootView)object;

                // Both checks run. A call reporting an export flag and a loading flag queues the
                // state task and then the progress task on the main thread, and a call reporting
                // neither does nothing.
                if(host.hasState("ProgressState.EXPORT_START") || host.hasState("ProgressState.EXPORT_FINISH")) {
                    ThreadUtils.runOnMainThread(new EditorRootViewStateTask(module, host));
                }
                if(host.hasState("ProgressState.LOADING_START") || host.hasState("ProgressState.LOADING_FINISH")) {
                    ThreadUtils.runOnMainThread(new EditorRootViewProgressTask(module, host));
                }
            }
            break;
            // AcceptButton
            case 12:{
                ToolPanelStateBinder binder = ToolCallsOne.defaultState;

                AcceptButton module = (AcceptButton)object;

                LoadState loadState1 = host.getState(LoadState.class);

                int vis;
                // Status 2 gives visibility 4 and any other status gives 0; for example, status 1
                // gives 0.
                if(loadState1.getLoadStatus() == 2) {
                    vis = 4;
                } else {
                    vis = 0;
                }

                // A null target passes the cast but stops here with NullPointerException before
                // setVisibility is reached.
                Objects.requireNonNull(module);
                module.setVisibility(vis);
            }
            break;

            // BackButton
            default:{
                CallbackHandler handler = ToolCallsFour.defaultState;

                ToolbarBackButton module = (ToolbarBackButton)object;

                // Only entering, leaving, or leaving-and-reverting a tool queues the menu-text
                // visibility task on the main thread; other events leave the button unchanged.
                if(host.hasState("UiStateMenu.ENTER_TOOL") || host.hasState("UiStateMenu.LEAVE_TOOL") || host.hasState("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                    ThreadUtils.runOnMainThread(new MenuTextVisibilityTask(host, module));
                }
            }
            break;
        }
    }
}
