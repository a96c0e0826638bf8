/*
 * Dispatches one of thirteen event reactions through a single Call type. The static fields b to n
 * hold instances with indices 0 to 12, and invoke switches on that index, casts the target object
 * to the type that case expects, and calls into it. Some cases first read a state object from the
 * host or check which event names the host reports, and a few defer work to the main thread or to
 * the view's queue. Index 0 belongs to the audio mix player and reaches onMuteChange through the
 * accessor's e. Index 12, like any unmatched index, lands in the default back-button case.
 */
package ly.img.android.pesdk.backend.decoder.sound;

import app.editor.glue.EditorCallRegistry;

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
import editor.layer.WorldTransformRunnable;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.settings.calls.CallbackHandler;
import app.settings.calls.EditorCalls;
import app.settings.calls.FocusCalls;

import app.editor.panel.BrushCallRegistry;
import app.editor.panel.FrameEventRegistry;
import app.editor.panel.PanelStateBinder;

import app.save.ExportAndTrimCallRegistry;
import app.save.TransformCallRegistry;

import app.view.TextureEditorView;

import editor.ui.ProgressEventCalls;

// Event call shared by several targets; the index selects which one runs.
public final class a_2 implements CallRegistry.Call {
    /**
     * Index 0; the audio accessor registers this instance for TrimSettings.MUTE_STATE.
     */
    public static final a_2 b;
    static {
        // Indices follow field order, from b=0 through n=12; n has no case of its own and runs
        // default.
        b = new a_2(0);
        c = new a_2(1);
        d = new a_2(2);
        e_3 = new a_2(3);
        f = new a_2(4);
        g = new a_2(5);
        h = new a_2(6);
        i = new a_2(7);
        j = new a_2(8);
        k = new a_2(9);
        l = new a_2(10);
        m = new a_2(11);
        n = new a_2(12);
    }

    /**
     * Fixed at construction and read on every invoke. The public constructor accepts any int, and
     * values other than 0 to 11 fall through to default.
     */
    public final int a;

    public static final a_2 c;
    public static final a_2 d;
    public static final a_2 e_3;
    public static final a_2 f;
    public static final a_2 g;
    public static final a_2 h;
    public static final a_2 i;
    public static final a_2 j;
    public static final a_2 k;
    public static final a_2 l;
    public static final a_2 m;
    public static final a_2 n;

    public a_2(int i) {
        this.a = i;
    }

    @Override
    public final void invoke(StateHost host, Object object, boolean flag) {
        switch(this.a) {
            case 0:
            $AudioSourceMixPlayer_EventAccessor.e(host, object, flag);
            break;
            case 1:{
                // Reading the registry's static field initializes that class first if it has not
                // been initialized yet.
                HashMap<String, CallRegistry.Call> calls = FrameCallRegistry.synchronyCalls;

                FrameLayer module = (FrameLayer)object;

                module.loadFrameIfReady();
            }
            break;
            case 2:{
                HashMap<String, CallRegistry.Call> calls = TransformFlipCallRegistry.syncCalls;

                StickerRenderer module = (StickerRenderer)object;

                // The two checks are independent. A call whose host reports both TRANSFORMATION
                // and HORIZONTAL_FLIP posts the world-transform update to the main thread, then
                // applies the flip at once on the calling thread.
                if(host.hasState("EditorShowState.TRANSFORMATION")) {
                    ThreadUtils.runOnMainThread(new WorldTransformRunnable(module, host));
                }
                if(host.hasState("TransformSettings.HORIZONTAL_FLIP")) {
                    module.onTransformFlipChanged(host.getState(TransformSettings.class));
                }
            }
            break;
            case 3:{
                HashMap<String, CallRegistry.Call> calls = TransformCallRegistry.synchronyCalls;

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

                // Only a call where the host reports LoadSettings.SOURCE clears the preloaded
                // flag; otherwise the operation is left untouched.
                if(host.hasState("LoadSettings.SOURCE")) {
                    module.setSourcePreloaded(false);
                }
            }
            break;
            case 7:{
                HashMap<String, CallRegistry.Call> calls = app.view.CallRegistry.synchronyCalls;

                TextureEditorView module = (TextureEditorView)object;

                // Without EditorShowState.RESUME nothing happens. With it, requireNonNull fails
                // fast on a null view, and then an ActionRunnable with code 1 is queued through
                // the view's post.
                if(host.hasState("EditorShowState.RESUME")) {
                    Objects.requireNonNull(module);
                    module.post(new ActionRunnable(module, 1));
                }
            }
            break;
            case 8:{
                HashMap<String, CallRegistry.Call> calls = EditorCallRegistry.synchronyCalls;

                EditorActivity module = (EditorActivity)object;

                // Finishes the activity directly on the calling thread, with no state check.
                module.finish();
            }
            break;
            case 9:{
                HashMap<String, CallRegistry.Call> calls = BrushCallRegistry.synchronyCalls;

                BrushToolPanel module = (BrushToolPanel)object;

                module.D();
            }
            break;
            case 10:{
                PanelStateBinder binder = FrameEventRegistry.FRAME_PANEL_BINDER;

                ObviLixOptionToolPanel module = (ObviLixOptionToolPanel)object;

                module.refresh();
            }
            break;
            case 11:{
                HashMap<String, CallRegistry.Call> calls = ProgressEventCalls.syncCalls;

                EditorRootView module = (EditorRootView)object;

                // Hands the host's current ProgressState to the root view's b.
                ProgressState progressState = host.getState(ProgressState.class);

                module.b(progressState);
            }
            break;

            // BackButton
            default:{
                CallbackHandler handler = ToolCallsFour.defaultState;

                ToolbarBackButton module = (ToolbarBackButton)object;

                // Sends event code 30 on the calling thread, with the button as source and the
                // default state handler.
                host.sendEvent(30, module, ToolCallsFour.defaultState);
            }
            break;
        }
    }
}
