/*
 * Holds fifteen handler constants, one for each index from 0 to 14, and each reacts to state
 * events for one kind of editor object. The owning host calls invoke with the target object and a
 * flag marking the first call. The index picks the branch, which casts the object to the type it
 * expects. Most branches act on the object at once or post a task through
 * ThreadUtils.runOnMainThread. Several branches check which event names the host currently
 * reports, so one call can fire several actions.
 */
package app.sticker.imgly;

import com.velrelia.stickereditor.imgly.ImglyDummyView;

import java.util.HashMap;

import app.config.EventCalls;
import app.config.StateHost;
import app.editor.glue.EditorCallRegistry;
import app.editor.panel.BrushCallRegistry;
import app.editor.panel.BrushHistoryTask;
import app.editor.panel.BrushRedrawTask;
import app.editor.panel.BrushRefreshTask;
import app.editor.panel.BrushStateSaver;
import menu.ToolCallsOne;
import app.editor.panel.StickerCallRegistry;
import app.editor.panel.TextEventRegistry;
import app.editor2.LayerCallRegistry;
import app.save.HistoryRunnable;
import app.save.LoadSettingsCallRegistry;
import app.settings.calls.EditorCalls;
import app.settings.calls.LayerListCalls;
import sprite.SpriteDurationCalls;
import editor.ui.ProgressStateCalls;
import editor.view.EditorViewBase;
import editor.view.EditorViewCalls;
import sticker.CropOverlayTool;
import sticker.EventCallRegistry;
import sticker.FrameCallRegistry;
import sticker.FrameLayer;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

public final class MainThreadCalls implements EventCalls.Call {
    /**
     * Selects the branch in invoke. Values 0 to 13 have their own case, and any other value falls
     * through to the sprite-duration branch.
     */
    public final int index;
    
    public static final MainThreadCalls TOOL_STACK_CALL;
    public static final MainThreadCalls FRAME_SETTINGS_CALL;
    public static final MainThreadCalls CROP_OVERLAY_CALL;
    public static final MainThreadCalls LOAD_SETTINGS_CALL;
    public static final MainThreadCalls LAYER_LIST_CALL;
    public static final MainThreadCalls VIDEO_COMPOSITION_CALL;
    public static final MainThreadCalls VIEW_ZOOM_CALL;
    public static final MainThreadCalls TOOL_SETTINGS_CALL;
    
    public static final MainThreadCalls MENU_CALL;
    public static final MainThreadCalls BRUSH_CALL;
    public static final MainThreadCalls MENU_TOOL_CALL;
    public static final MainThreadCalls STICKER_OPTION_CALL;
    public static final MainThreadCalls TEXT_OPTION_CALL;
    public static final MainThreadCalls PROGRESS_CALL;
    public static final MainThreadCalls SPRITE_DURATION_CALL;

    /**
     * obj must be of the type its branch casts to, or a ClassCastException is thrown. Only case 8
     * reads initial.
     */
    @Override
    public final void invoke(final StateHost stateHost, Object obj, final boolean initial) {
        // Each case first reads the map of the registry it belongs to, which loads that registry class.
        switch (this.index) {
            case 0: {
                HashMap<String, EventCalls.Call> calls = CallRegistry.syncCalls;
                ImglyDummyView imglyDummyView = (ImglyDummyView) obj;
                if (stateHost.hasState("UiStateMenu.TOOL_STACK_CHANGED")) {
                    // Because the task is posted, the view reads UiStateMenu when the task runs on
                    // the main thread, not at this point.
                    ThreadUtils.runOnMainThread(new ViewUpdateTask(imglyDummyView, stateHost));
                }
                if (stateHost.hasState("UiStateMenu.LEAVE_TOOL")) {
                    // The two checks are independent. If both events are present, the update task
                    // is posted before the hide task.
                    ThreadUtils.runOnMainThread(new ViewHideTask(imglyDummyView, stateHost));
                }
                break;
            }
            case 1: {
                HashMap<String, EventCalls.Call> calls = FrameCallRegistry.syncCalls;
                FrameLayer frameLayer = (FrameLayer) obj;
                // CROP_RECT appears in both conditions, so a crop change re-renders and then loads
                // the frame, in that order. An export-done event on its own only loads the frame.
                if (stateHost.hasState("TransformSettings.ASPECT") || stateHost.hasState("TransformSettings.CROP_RECT") || 
                    stateHost.hasState("TransformSettings.CROP_RECT_TRANSLATE") || stateHost.hasState("FrameSettings.FRAME_OPACITY")) {
                    frameLayer.renderIfReady();
                }
                if (stateHost.hasState("FrameSettings.FRAME_SCALE") || stateHost.hasState("FrameSettings.FRAME_CONFIG") || 
                    stateHost.hasState("TransformSettings.CROP_RECT") || stateHost.hasState("EditorSaveState.EXPORT_DONE")) {
                    frameLayer.loadFrameIfReady();
                    break;
                }
                break;
            }
            case 2: {
                HashMap<String, EventCalls.Call> calls = EventCallRegistry.syncCalls;
                ((CropOverlayTool) obj).postInvalidateUi();
                break;
            }
            case 3: {
                HashMap<String, EventCalls.Call> calls = LoadSettingsCallRegistry.syncCalls;
                final HistoryState historyState = (HistoryState) obj;
                if (stateHost.hasState("LoadSettings.SOURCE")) {
                    // Only a LoadSettings.SOURCE event posts the history task. Other events leave
                    // the history as it is.
                    ThreadUtils.runOnMainThread(new HistoryRunnable(historyState));
                }
                break;
            }
            case 4: {
                HashMap<String, EventCalls.Call> calls = LayerListCalls.syncCalls;
                ((RoxLayerCombineOperation) obj).flagAsDirty();
                break;
            }
            case 5: {
                HashMap<String, EventCalls.Call> calls = EditorCalls.syncCalls;
                ((RoxVideoCompositionOperation) obj).syncAudioPlayback(false);
                break;
            }
            case 6: {
                HashMap<String, EventCalls.Call> calls = EditorViewCalls.syncCalls;
                ((EditorViewBase) obj).resetZoomIfSmall();
                break;
            }
            case 7: {
                HashMap<String, EventCalls.Call> calls = EditorCallRegistry.syncCalls;
                final UiStateMenu menuState = ((EditorActivity) obj).menuState;
                // E is called with false on every invoke, whatever event fired.
                menuState.E(false);
                break;
            }
            case 8: {
                HashMap<String, EventCalls.Call> calls = LayerCallRegistry.syncCalls;
                final UiStateMenu uiStateMenu = (UiStateMenu) obj;
                // The first invoke does nothing. Only later events call Q.
                if (initial == false) {
                    uiStateMenu.Q();
                    break;
                }
                break;
            }
            case 9: {
                HashMap<String, EventCalls.Call> calls = BrushCallRegistry.syncCalls;
                BrushToolPanel brushToolPanel = (BrushToolPanel) obj;
                // The four checks below are independent. One invoke can post a refresh, post a
                // history update, send the save event and post a redraw, in that order.
                if (stateHost.hasState("LayerListSettings.LAYER_LIST") || stateHost.hasState("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread(new BrushRefreshTask(brushToolPanel));
                }
                if (stateHost.hasState("HistoryState.UNDO") || stateHost.hasState("HistoryState.REDO") || stateHost.hasState("HistoryState.HISTORY_CREATED")) {
                    ThreadUtils.runOnMainThread(new BrushHistoryTask(brushToolPanel, stateHost));
                }
                if (stateHost.hasState("EditorShowState.LAYER_TOUCH_END")) {
                    // Unlike the other checks, this one is not posted. The event goes straight
                    // through the host with the BrushStateSaver binder.
                    stateHost.sendEvent(30, brushToolPanel, BrushStateSaver.INSTANCE);
                }
                if (stateHost.hasState("BrushSettings.COLOR")) {
                    // A colour change posts a redraw even when no layer or history event came with
                    // it.
                    ThreadUtils.runOnMainThread(new BrushRedrawTask(brushToolPanel));
                }
                break;
            } 
            case 10: {
                HashMap<String, EventCalls.Call> calls = app.editor.panel.EditorCallRegistry.syncCalls;
                ((MenuToolPanel) obj).F();
                break;
            }
            case 11: {
                HashMap<String, EventCalls.Call> calls = StickerCallRegistry.syncCalls;
                ((StickerOptionToolPanel) obj).toggleInverted();
                break;
            }
            case 12: {
                HashMap<String, EventCalls.Call> calls = TextEventRegistry.syncCalls;
                ((TextOptionToolPanel) obj).updateOptionValues();
                break;
            }
            case 13: {
                HashMap<String, EventCalls.Call> calls = ProgressStateCalls.syncCalls;
                ((ProgressView) obj).updateVisibility(stateHost.getState(ProgressState.class));
                break;
            }
            default: {
                // Reached by SPRITE_DURATION_CALL and by any index without its own case, including
                // negative ones.
                HashMap<String, EventCalls.Call> calls = SpriteDurationCalls.syncCalls;
                ((SpriteDurationToolPanel) obj).onMenuChanged(stateHost.getState(HistoryState.class));
                break;
            }
        }
    }
    
    static {
        // Each constant's index must match its case in invoke. TOOL_STACK_CALL, at index 0, is the
        // init call that CallRegistry returns.
        TOOL_STACK_CALL = new MainThreadCalls(0);
        FRAME_SETTINGS_CALL = new MainThreadCalls(1);
        CROP_OVERLAY_CALL = new MainThreadCalls(2);
        LOAD_SETTINGS_CALL = new MainThreadCalls(3);
        LAYER_LIST_CALL = new MainThreadCalls(4);
        VIDEO_COMPOSITION_CALL = new MainThreadCalls(5);
        VIEW_ZOOM_CALL = new MainThreadCalls(6);
        TOOL_SETTINGS_CALL = new MainThreadCalls(7);
        MENU_CALL = new MainThreadCalls(8);
        BRUSH_CALL = new MainThreadCalls(9);
        MENU_TOOL_CALL = new MainThreadCalls(10);
        STICKER_OPTION_CALL = new MainThreadCalls(11);
        TEXT_OPTION_CALL = new MainThreadCalls(12);
        PROGRESS_CALL = new MainThreadCalls(13);
        SPRITE_DURATION_CALL = new MainThreadCalls(14);
    }

    /**
     * The constructor is public, so more instances can be made. An index outside 0 to 13 behaves
     * like the sprite-duration constant.
     */
    public MainThreadCalls(final int index) {
        this.index = index;
    }
}
