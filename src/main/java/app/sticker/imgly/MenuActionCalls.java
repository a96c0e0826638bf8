/*
 * Holds thirteen handler constants, indexes 0 to 12, and each applies a menu or setting change to
 * one editor object. Every branch acts on the object directly and returns at once, and none posts
 * to the main thread. The index, not the field name, picks the branch; for instance, FOCUS_CALL
 * has index 2 and so updates a CropOverlayTool transform. CallRegistry maps the leave-tool event
 * to LEAVE_TOOL_CALL.
 */
package app.sticker.imgly;

import com.velrelia.stickereditor.imgly.ImglyDummyView;

import java.util.HashMap;

import app.config.EventCalls;
import app.config.StateHost;
import app.editor.glue.EditorCallRegistry;
import app.editor.panel.BrushCallRegistry;
import menu.ToolCallsOne;
import app.editor.panel.StickerCallRegistry;
import app.editor.panel.ToolPanelStateBinder;
import app.save.AspectCallRegistry;
import app.settings.calls.EditorCalls;
import app.settings.calls.FocusCalls;
import sprite.SpriteDurationCalls;
import editor.ui.UiStateMenuCalls;

import sticker.CropOverlayTool;
import sticker.EventCallRegistry;
import sticker.FrameCallRegistry;
import sticker.FrameLayer;

import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

public final class MenuActionCalls implements EventCalls.Call {
    /**
     * Picks the branch in invoke. Values 0 to 11 have their own case, while 12 and any other value
     * reach the default.
     */
    public final int index;
    
    public static final MenuActionCalls FOCUS_CALL;
    public static final MenuActionCalls ASPECT_CALL;
    public static final MenuActionCalls FOCUS_OPERATION_CALL;
    public static final MenuActionCalls VIDEO_OPERATION_CALL;
    public static final MenuActionCalls EDITOR_ACTIVITY_CALL;
    public static final MenuActionCalls BRUSH_CALL;
    public static final MenuActionCalls MENU_CALL;
    public static final MenuActionCalls STICKER_OPTION_CALL;
    public static final MenuActionCalls TITLE_BAR_CALL;
    public static final MenuActionCalls ACCEPT_BUTTON_CALL;
    public static final MenuActionCalls SPRITE_DURATION_CALL;
    public static final MenuActionCalls TOOL_SETTINGS_CALL;
    public static final MenuActionCalls LEAVE_TOOL_CALL;

    /**
     * initial is never read here, so first and later calls behave the same.
     */
    @Override
    public final void invoke(StateHost stateHost, Object obj, boolean initial) {
        // Each case first reads the map of the registry it belongs to, which loads that registry class.
        switch (this.index) {
            case 0: {
                HashMap<String, EventCalls.Call> calls = CallRegistry.syncCalls;
                ((ImglyDummyView) obj).onMenuUpdate(stateHost.getState(UiStateMenu.class));
                return;
            }
            case 1: {
                HashMap<String, EventCalls.Call> calls = FrameCallRegistry.syncCalls;
                FrameLayer frameLayer = (FrameLayer) obj;
                // On every call, the render runs before the frame load, with no event check.
                frameLayer.renderIfReady();
                frameLayer.loadFrameIfReady();
                return;
            }
            case 2: {
                HashMap<String, EventCalls.Call> calls = EventCallRegistry.syncCalls;
                ((CropOverlayTool) obj).updateTransform(stateHost.getState(EditorShowState.class));
                return;
            }
            case 3: {
                HashMap<String, EventCalls.Call> calls = AspectCallRegistry.syncCalls;
                FrameSettings frameSettings = (FrameSettings) obj;
                // Without an aspect event, the frame selection is left as it is, even when other
                // transform events fire.
                if (stateHost.hasState("TransformSettings.ASPECT")) {
                    frameSettings.selectFrameForTransform(stateHost.getState(TransformSettings.class), stateHost.getState(AssetConfig.class));
                }
                return;
            }
            case 4: {
                HashMap<String, EventCalls.Call> calls = FocusCalls.syncCalls;
                RoxFocusOperation focusOperation = (RoxFocusOperation) obj;
                // Any one of the four focus events is enough to mark the operation dirty. All
                // other events are ignored.
                if (stateHost.hasState("FocusSettings.GRADIENT_RADIUS") || stateHost.hasState("FocusSettings.INTENSITY") || 
                    stateHost.hasState("FocusSettings.POSITION") || stateHost.hasState("FocusSettings.MODE")) {
                    focusOperation.flagAsDirty();
                }
                return;
            }
            case 5: {
                HashMap<String, EventCalls.Call> calls = EditorCalls.syncCalls;
                RoxVideoCompositionOperation videoOperation = (RoxVideoCompositionOperation) obj;
                // Without a frame, nothing changes. With a frame, the trim start is set to the
                // duration of the current frame count, taken before the count grows. For example,
                // with 30 frames it becomes the length of 30 frames at the operation's rate. The
                // count then becomes 31 and the operation is marked dirty.
                if (videoOperation.getHasFrame()) {
                    videoOperation.setTrimStartTime(
                        VideoSource.Companion.framesDurationInNano(videoOperation.getTotalFrames(), videoOperation.getFrameRate()));
                    // Incrementing before setting the trim start would move the trim start one
                    // frame later.
                    videoOperation.setTotalFrames(videoOperation.getTotalFrames() + 1);
                    videoOperation.flagAsDirty();
                }
                return;
            }
            case 6: {
                HashMap<String, EventCalls.Call> calls = EditorCallRegistry.syncCalls;
                ((EditorActivity) obj).S0();
                return;
            }
            case 7: {
                HashMap<String, EventCalls.Call> calls = BrushCallRegistry.syncCalls;
                ((BrushToolPanel) obj).z();
                return;
            }
            case 8: {
                HashMap<String, EventCalls.Call> calls = app.editor.panel.EditorCallRegistry.syncCalls;
                ((MenuToolPanel) obj).B();
                return;
            }
            case 9: {
                HashMap<String, EventCalls.Call> calls = StickerCallRegistry.syncCalls;
                StickerOptionToolPanel stickerPanel = (StickerOptionToolPanel) obj;
                // Updates the panel's history states from the host before refreshing it.
                stickerPanel.updateHistoryStates(stateHost.getState(HistoryState.class));
                stickerPanel.refresh();
                return;
            }
            case 10: {
                HashMap<String, EventCalls.Call> calls = UiStateMenuCalls.syncCalls;
                ((ImgLyTitleBar) obj).setTitleFromUiState();
                return;
            }
            case 11: {
                // This branch reads no registry map. It sends event 30 for the accept button with
                // the shared default binder from ToolCallsOne.
                ToolPanelStateBinder toolPanelStateBinder = ToolCallsOne.defaultState;
                stateHost.sendEvent(30, (AcceptButton) obj, toolPanelStateBinder);
                return;
            }
            default: {
                HashMap<String, EventCalls.Call> calls = SpriteDurationCalls.syncCalls;
                ((SpriteDurationToolPanel) obj).onMenuChanged(stateHost.getState(HistoryState.class));
                return;
            }
        }
    }

    static {
        // Instances are built out of index order. LEAVE_TOOL_CALL is built last and takes index 0,
        // and CallRegistry's static block reads it when that class loads.
        TOOL_SETTINGS_CALL = new MenuActionCalls(1);
        FOCUS_CALL = new MenuActionCalls(2);
        ASPECT_CALL = new MenuActionCalls(3);
        FOCUS_OPERATION_CALL = new MenuActionCalls(4);
        VIDEO_OPERATION_CALL = new MenuActionCalls(5);
        EDITOR_ACTIVITY_CALL = new MenuActionCalls(6);
        BRUSH_CALL = new MenuActionCalls(7);
        MENU_CALL = new MenuActionCalls(8);
        STICKER_OPTION_CALL = new MenuActionCalls(9);
        TITLE_BAR_CALL = new MenuActionCalls(10);
        ACCEPT_BUTTON_CALL = new MenuActionCalls(11);
        SPRITE_DURATION_CALL = new MenuActionCalls(12);
        LEAVE_TOOL_CALL = new MenuActionCalls(0);
    }

    /**
     * An index outside 0 to 11 behaves like the sprite-duration constant.
     */
    public MenuActionCalls(final int index) {
        this.index = index;
    }
}
