/*
 * Holds sixteen handler constants, indexes 0 to 15, and each runs after a state event for one
 * editor object. Most branches act on the object directly and return. The title bar and accept
 * button branches instead post tasks with ThreadUtils.runOnMainThread, depending on which menu or
 * load events the host reports. Three branches skip their work on the first, initial call.
 * CallRegistry maps the tool-stack event to ENTER_TOOL_CALL, which at index 0 calls the view's
 * save-menu handler.
 */
package app.sticker.imgly;

import com.velrelia.stickereditor.imgly.ImglyDummyView;

import java.util.HashMap;

import app.config.EventCalls;
import app.config.StateHost;
import app.editor.dispatch.ModelLoader;
import app.editor.glue.EditorCallRegistry;
import app.editor.panel.BrushCallRegistry;
import menu.ToolCallsOne;
import app.editor.panel.StickerCallRegistry;
import app.editor.panel.TextEventRegistry;
import app.editor.panel.TextOptionStateBinder;
import app.editor.panel.ToolPanelStateBinder;
import app.editor2.LayerCallRegistry;
import app.save.LoadSettingsCallRegistry;
import app.settings.calls.EditorCalls;
import app.settings.calls.LayerListCalls;
import sprite.SpriteDurationCalls;
import editor.ui.TitleBarHideTask;
import editor.ui.TitleBarShowTask;
import editor.ui.UiStateMenuCalls;
import editor.view.EditorViewBase;
import editor.view.EditorViewCalls;

import menu.AcceptButtonClickTask;
import menu.AcceptButtonVisibilityTask;
import sticker.CropOverlayTool;
import sticker.EventCallRegistry;
import sticker.FrameCallRegistry;
import sticker.FrameLayer;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

public final class PostActionCalls implements EventCalls.Call {
	
    /**
     * Selects the branch. Values 0 to 14 have cases, and 15 or any other value reaches the
     * default.
     */
    public final int index;
    
	public static final PostActionCalls FRAME_RENDER_CALL ;
    public static final PostActionCalls ENTER_TOOL_CALL;
    public static final PostActionCalls CROP_REFRESH_CALL;
    public static final PostActionCalls HISTORY_CLEAR_CALL;

    public static final PostActionCalls LAYER_COMBINE_CALL;
    public static final PostActionCalls VIDEO_COMPOSITION_CALL;
    public static final PostActionCalls VIEW_ZOOM_CALL;
    public static final PostActionCalls EDITOR_ACTIVITY_CALL;
    
    public static final PostActionCalls LAYER_LIST_CALL;
    public static final PostActionCalls BRUSH_CALL;
    public static final PostActionCalls MENU_TOOL_CALL;
    public static final PostActionCalls STICKER_OPTION_CALL;
    public static final PostActionCalls TEXT_OPTION_CALL;
    public static final PostActionCalls TITLE_BAR_CALL;
    
    public static final PostActionCalls ACCEPT_BUTTON_CALL;
    public static final PostActionCalls SPRITE_DURATION_CALL;

    /**
     * The cases are listed out of order, with 3 before 1 and 2. A switch matches by value, so the
     * order has no effect.
     */
    @Override
    public final void invoke(final StateHost stateHost, Object obj, boolean initial) {
        // Each case first reads the map of the registry it belongs to, which loads that registry class.
        switch (this.index) {
            case 0: {
                HashMap<String, EventCalls.Call> calls = CallRegistry.syncCalls;
                ((ImglyDummyView) obj).onSaveMenuClicked(stateHost.getState(UiStateMenu.class));
                return;
            }
            case 3: {
                HashMap<String, EventCalls.Call> calls = LoadSettingsCallRegistry.syncCalls;
                ((HistoryState) obj).clearHistory();
                return;
            }
            case 1: {
                HashMap<String, EventCalls.Call> calls = FrameCallRegistry.syncCalls;
                ((FrameLayer) obj).renderIfReady();
                return;
            }
            case 2: {
                HashMap<String, EventCalls.Call> calls = EventCallRegistry.syncCalls;
                ((CropOverlayTool) obj).refresh();
                return;
            }
            case 4: {
                HashMap<String, EventCalls.Call> calls = LayerListCalls.syncCalls;
                ((RoxLayerCombineOperation) obj).flagAsDirty();
                return;
            }
            case 5: {
                HashMap<String, EventCalls.Call> calls = EditorCalls.syncCalls;
                ((RoxVideoCompositionOperation) obj).syncAudioPlayback(false);
                return;
            }
            case 6: {
                HashMap<String, EventCalls.Call> calls = EditorViewCalls.syncCalls;
                // EditorViewBase is used as a ModelLoader so that its enabled field can be set.
                ModelLoader modelLoader = (EditorViewBase) obj;
                // Only later events disable loading. The first call leaves enabled as it was.
                if (!initial) {
                    modelLoader.enabled = false;
                }
                return;
            }
            case 7: {
                HashMap<String, EventCalls.Call> calls = EditorCallRegistry.syncCalls;
                ((EditorActivity) obj).Q0();
                return;
            }
            case 8: {
                HashMap<String, EventCalls.Call> calls = LayerCallRegistry.syncCalls;
                UiStateMenu uiStateMenu = (UiStateMenu) obj;
                // The first call is skipped. Later calls pass the current layer list settings to
                // P.
                if (!initial) {
                    uiStateMenu.P(stateHost.getState(LayerListSettings.class));
                }
                return;
            }
            case 9: {
                HashMap<String, EventCalls.Call> calls = BrushCallRegistry.syncCalls;
                ((BrushToolPanel) obj).z();
                return;
            }
            case 10: {
                HashMap<String, EventCalls.Call> calls = app.editor.panel.EditorCallRegistry.syncCalls;
                ((MenuToolPanel) obj).D();
                return;
            }
            case 11: {
                HashMap<String, EventCalls.Call> calls = StickerCallRegistry.syncCalls;
                StickerOptionToolPanel stickerOptionToolPanel = (StickerOptionToolPanel) obj;
                // History states are set on the panel before refresh is called.
                stickerOptionToolPanel.updateHistoryStates(stateHost.getState(HistoryState.class));
                stickerOptionToolPanel.refresh();
                return;
            }
            case 12: {
                HashMap<String, EventCalls.Call> calls = TextEventRegistry.syncCalls;
                // The event is sent through the host rather than posted, with the text option
                // binder as the handler.
                stateHost.sendEvent(30, (TextOptionToolPanel) obj, TextOptionStateBinder.INSTANCE);
                return;
            }
            case 13: {
                HashMap<String, EventCalls.Call> calls = UiStateMenuCalls.syncCalls;
                final ImgLyTitleBar imgLyTitleBar = (ImgLyTitleBar) obj;
                // Both checks run. With enter and leave events in one call, the show task is
                // posted before the hide task.
                if (stateHost.hasState("UiStateMenu.ENTER_TOOL")) {
                    ThreadUtils.runOnMainThread(new TitleBarShowTask(imgLyTitleBar));
                }
                if (stateHost.hasState("UiStateMenu.LEAVE_TOOL") || stateHost.hasState("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                    ThreadUtils.runOnMainThread(new TitleBarHideTask(imgLyTitleBar));
                }
                return;
            }
            case 14: {
                // This branch reads ToolCallsOne.defaultState instead of a registry map.
                final ToolPanelStateBinder defaultState = ToolCallsOne.defaultState;
                final AcceptButton acceptButton = (AcceptButton) obj;
                // A load source info event posts a visibility update. Any enter, leave or
                // leave-and-revert event posts the click task, so one call can post both.
                if (stateHost.hasState("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new AcceptButtonVisibilityTask(acceptButton, stateHost));
                }
                if (stateHost.hasState("UiStateMenu.ENTER_TOOL") || stateHost.hasState("UiStateMenu.LEAVE_TOOL") || stateHost.hasState("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                    ThreadUtils.runOnMainThread(new AcceptButtonClickTask(stateHost, acceptButton));
                }
                return;
            }
            default: {
                HashMap<String, EventCalls.Call> calls = SpriteDurationCalls.syncCalls;
                final SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) obj;
                // Reached by index 15 and by any index without its own case. The first call does
                // nothing, and later calls update visibility from the current menu state.
                if (initial == false) {
                    spriteDurationToolPanel.onUpdateVisibility(stateHost.getState(UiStateMenu.class));
                    return;
                }
                return;
            }
        }
    }
    
    static {
        // Indexes must match the switch cases. ENTER_TOOL_CALL, at index 0, is read by
        // CallRegistry's static block.
        FRAME_RENDER_CALL = new PostActionCalls(1);
        ENTER_TOOL_CALL = new PostActionCalls(0);
        CROP_REFRESH_CALL= new PostActionCalls(2);
        HISTORY_CLEAR_CALL = new PostActionCalls(3);

        LAYER_COMBINE_CALL = new PostActionCalls(4);
        VIDEO_COMPOSITION_CALL = new PostActionCalls(5);
        VIEW_ZOOM_CALL = new PostActionCalls(6);
        EDITOR_ACTIVITY_CALL = new PostActionCalls(7);
        
        LAYER_LIST_CALL = new PostActionCalls(8);
        BRUSH_CALL = new PostActionCalls(9);
        MENU_TOOL_CALL = new PostActionCalls(10);
        STICKER_OPTION_CALL = new PostActionCalls(11);
        TEXT_OPTION_CALL = new PostActionCalls(12);
        TITLE_BAR_CALL = new PostActionCalls(13);
        
        ACCEPT_BUTTON_CALL = new PostActionCalls(14);
        SPRITE_DURATION_CALL = new PostActionCalls(15);
    }

    /**
     * Any index outside 0 to 14 behaves like SPRITE_DURATION_CALL.
     */
    public PostActionCalls(final int index) {
        this.index = index;
    }
}
