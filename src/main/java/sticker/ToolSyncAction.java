/*
 * Each instance routes state events to one kind of editor object, chosen by its final type code.
 * Targets include layer settings, render operations, tool panels and the editor activity. invoke
 * casts object to the class that code expects and acts on it directly, behind StateHost.hasState
 * checks, or through ThreadUtils.runOnMainThread. The activity case does more than forward the
 * event: using the activity's own StateHandler rather than stateHost, it chooses between showing a
 * confirmation dialog and calling J0. Codes 0 to 13 have their own cases, and 14 along with every
 * other value reaches the default sprite-duration case.
 */
package sticker;

import android.view.View;

import java.util.HashMap;

import app.editor.glue.EditorReadyAction;
import kotlin.jvm.internal.Intrinsics;
import app.config.CallRegistry;
import app.config.StateHost;
import app.filter.FilterCallRegistry;
import editor.view.EditorViewBase;
import editor.view.EditorViewCalls;
import license.Product;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import app.editor.panel.ColorPipetteCallRegistry;
import app.editor.panel.ColorPipettePickTask;
import app.editor.panel.EditorCallRegistry;
import app.editor.panel.StickerCallRegistry;
import app.editor.panel.TextEventRegistry;
import app.settings.calls.EditorCalls;
import app.settings.calls.LayerListCalls;
import sprite.SpriteDurationCalls;
import sprite.SpriteDurationRefreshTask;
import sprite.SpriteDurationToolStackTask;
import app.save.ImageRectCallRegistry;
import app.save.LayerListRunnable;
import menu.ToolCallsTwo;
import menu.PanelVisibilityCallback;
import menu.ToolbarMenuButton;
import editor.ui.ConfirmDialog;
import editor.ui.ProgressStateCalls;
import app.editor2.EventCallRegistry;

import thug.life.photo.sticker.maker.R;

/**
 * Forwards a state event to its target object; {@link #type} selects which handler runs.
 */
public final class ToolSyncAction implements CallRegistry.Call {

    public static final ToolSyncAction RENDER = new ToolSyncAction(0);

    /**
     * Code 1 expects a LayerListSettings target.
     */
    public static final ToolSyncAction TRANSFORM = new ToolSyncAction(1);

    public static final ToolSyncAction LOAD = new ToolSyncAction(2);

    public static final ToolSyncAction ADJUST = new ToolSyncAction(3);

    public static final ToolSyncAction LAYER_COMBINE = new ToolSyncAction(4);

    public static final ToolSyncAction VIDEO_COMPOSITION = new ToolSyncAction(5);

    /**
     * Code 6 expects an EditorActivity target.
     */
    public final static ToolSyncAction ACTIVITY_CLOSE = new ToolSyncAction(6);

    public final static ToolSyncAction UI_STATE = new ToolSyncAction(7);

    public static final ToolSyncAction COLOR_PIPETTE = new ToolSyncAction(8);

    public static final ToolSyncAction MENU = new ToolSyncAction(9);

    public static final ToolSyncAction STICKER = new ToolSyncAction(10);

    public static final ToolSyncAction TEXT = new ToolSyncAction(11);

    public static final ToolSyncAction PROGRESS = new ToolSyncAction(12);

    /**
     * Code 13 expects a ToolbarMenuButton target, not a sprite-duration panel.
     */
    public static final ToolSyncAction SPRITE_DURATION_SYNC = new ToolSyncAction(13);

    /**
     * Code 14 runs the default branch, which expects a SpriteDurationToolPanel.
     */
    public static final ToolSyncAction VIDEO_STATE = new ToolSyncAction(14);
    /**
     * invoke reads this to pick its branch. Any value outside 0 to 13 runs the default branch.
     */
    public final int type;

    /**
     * The constructor is public, so callers can create codes beyond the constants. All such codes
     * run the default branch.
     */
    public ToolSyncAction(int type) {
        this.type = type;
    }

    /**
     * hasDontFlagAsDirty matters only in case 7, where true skips the write. Every other case
     * ignores it.
     */
    @Override
    public final void invoke(StateHost stateHost, final Object object, boolean hasDontFlagAsDirty) {
        switch (type) {
            case 0: {
                HashMap<String, CallRegistry.Call> registry = SaveStateCallRegistry.calls;
                ((OverlayRenderer) object).invalidateOverlay();
                break;
            }
            case 1: {
                // LayerListRunnable is posted to the main thread only for the IMAGE_RECT key. It
                // receives the settings and stateHost.
                HashMap<String, CallRegistry.Call> registry = ImageRectCallRegistry.synchronyCalls;
                LayerListSettings settings = (LayerListSettings) object;
                if (stateHost.hasState("EditorShowState.IMAGE_RECT")) {
                    ThreadUtils.runOnMainThread(new LayerListRunnable(settings, stateHost));
                }
                break;
            }
            case 2: {
                HashMap<String, CallRegistry.Call> registry = FilterCallRegistry.synchronyCalls;
                ((GlFilterOperation) object).flagAsDirty();
                break;
            }
            case 3: {
                HashMap<String, CallRegistry.Call> registry = LayerListCalls.synchronyCalls;
                ((RoxLayerCombineOperation) object).flagAsDirty();
                break;
            }
            // syncAudioPlayback is called with false on every call, whatever key is present.
            case 4: {
                HashMap<String, CallRegistry.Call> registry = EditorCalls.synchronyCalls;
                ((RoxVideoCompositionOperation) object).syncAudioPlayback(false);
                break;
            }
            case 5: {
                HashMap<String, CallRegistry.Call> registry = EditorViewCalls.calls;
                ((EditorViewBase) object).invalidate();
                break;
            }

            case 6: {
                HashMap<String, CallRegistry.Call> registry = app.editor.glue.EditorCallRegistry.calls;
                EditorActivity activity = (EditorActivity) object;
                StateHandler stateHandler = activity.getStateHandler();
                // The dialog is shown only when the load status is not 2 and canUndo(0) returns
                // true. If either test fails, for example with status 2, J0 is called at once and
                // no dialog is shown.
                if (stateHandler.k(LoadState.class).getLoadStatus() != 2 && stateHandler.k(HistoryState.class).canUndo(0)) {
                    ConfirmDialog dialog = new ConfirmDialog(activity);
                    EditorReadyAction action = new EditorReadyAction(activity);
                    // A ConfirmCallback wrapping an EditorReadyAction for this activity becomes
                    // the dialog's confirm listener before the dialog is shown.
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmCallback(action));
                    View rootView = activity.rootView;
                    // An unset rootView raises Kotlin's UninitializedPropertyAccessException
                    // naming rootView. The throw null that follows is never reached, because that
                    // call always throws.
                    if (rootView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rootView");
                        throw null;
                    }
                    // The message is the video-editor alert when the handler's product is
                    // Product.VESDK and the image-editor alert otherwise. The other three
                    // arguments are passed as null.
                    dialog.showConfirm(rootView, null,
                            activity.getString(stateHandler.getProduct() == Product.VESDK
                            ? R.string.pesdk_editor_text_closeVideoEditorAlert
                            : R.string.pesdk_editor_text_closeImageEditorAlert), null, null);
                } else {
                    activity.J0();
                }
                break;
            }

            case 7: {
                HashMap<String, CallRegistry.Call> registry = EventCallRegistry.calls;
                UiState state = (UiState) object;
                if (!hasDontFlagAsDirty) {
                    UiStateMenu menu = stateHost.getState(UiStateMenu.class);
                    // Copies the result of w().e() on the current UiStateMenu into y, unless
                    // hasDontFlagAsDirty is true.
                    state.y = menu.w().e();
                }
                break;
            }
            case 8: {
                HashMap<String, CallRegistry.Call> registry = ColorPipetteCallRegistry.calls;
                ColorOptionToolPanel panel = (ColorOptionToolPanel) object;
                // ColorPipettePickTask is posted only for the COLOR key, so it runs later on the
                // main thread.
                if (stateHost.hasState("ColorPipetteState.COLOR")) {
                    ThreadUtils.runOnMainThread(new ColorPipettePickTask(panel));
                }
                break;
            }
            case 9: {
                HashMap<String, CallRegistry.Call> registry = EditorCallRegistry.calls;
                ((MenuToolPanel) object).F();
                break;
            }
            case 10: {
                HashMap<String, CallRegistry.Call> registry = StickerCallRegistry.calls;
                StickerOptionToolPanel panel = (StickerOptionToolPanel) object;
                // refresh runs before updateQuickStates, and both run on every call with no key
                // check.
                panel.refresh();
                panel.updateQuickStates();
                break;
            }
            case 11: {
                HashMap<String, CallRegistry.Call> registry = TextEventRegistry.calls;
                ((TextOptionToolPanel) object).updateQuickUndoRedo(stateHost.getState(HistoryState.class));
                break;
            }
            // Passes the current ProgressState to updateVisibility on every call.
            case 12: {
                HashMap<String, CallRegistry.Call> registry = ProgressStateCalls.calls;
                ((ProgressView) object).updateVisibility(stateHost.getState(ProgressState.class));
                break;
            }
            case 13: {
                HashMap<String, CallRegistry.Call> registry = ToolCallsTwo.synchronyCalls;
                // The button is sent with 30 and PanelVisibilityCallback.INSTANCE without checking
                // hasDontFlagAsDirty.
                stateHost.sendEvent(30, (ToolbarMenuButton) object, PanelVisibilityCallback.INSTANCE);
                break;
            }
            // Reached by VIDEO_STATE and by any type outside 0 to 13. The three checks are
            // independent. VIDEO_START or VIDEO_STOP calls onPlayStateChanged immediately, and
            // because those keys also appear in the last condition, they post
            // SpriteDurationRefreshTask too. For example, an event with only VIDEO_START triggers
            // onPlayStateChanged now and one refresh task later.
            default: {
                HashMap<String, CallRegistry.Call> registry = SpriteDurationCalls.calls;
                SpriteDurationToolPanel panel = (SpriteDurationToolPanel) object;
                if (stateHost.hasState("VideoState.VIDEO_START") || stateHost.hasState("VideoState.VIDEO_STOP")) {
                    panel.onPlayStateChanged();
                }
                if (stateHost.hasState("UiStateMenu.TOOL_STACK_CHANGED")) {
                    ThreadUtils.runOnMainThread(new SpriteDurationToolStackTask(panel, stateHost));
                }
                if (stateHost.hasState("HistoryState.UNDO") || stateHost.hasState("HistoryState.REDO")
                        || stateHost.hasState("HistoryState.HISTORY_CREATED")
                        || stateHost.hasState("VideoState.VIDEO_START") || stateHost.hasState("VideoState.VIDEO_STOP")) {
                    ThreadUtils.runOnMainThread(new SpriteDurationRefreshTask(panel, stateHost));
                }
                break;
            }
        }
    }


}
