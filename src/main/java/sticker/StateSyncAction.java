/*
 * Each instance turns state-change notifications into updates on one kind of editor object, chosen
 * by its final type code. invoke casts object to the class that code expects. It then updates the
 * target directly, guards the update behind StateHost.hasState event keys, or queues a task
 * through ThreadUtils.runOnMainThread. Several cases test keys in separate if statements, so one
 * notification carrying several keys can trigger several actions in a single call. Codes 0 to 13
 * have their own cases, and 14 along with every other value falls to the default sprite-duration
 * case.
 */
package sticker;

import java.util.HashMap;

import app.config.CallRegistry;
import app.config.StateHost;
import editor.panel.ColorPipetteCallRegistry;
import editor.view.EditorViewBase;
import editor.view.EditorViewCalls;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import app.editor.panel.EditorCallRegistry;
import app.editor.panel.FrameEventRegistry;
import app.editor.panel.SettingsEventRegistry;
import app.editor.panel.PanelStateBinder;
import app.editor.panel.ObviLixHistoryTask;
import app.editor.panel.ObviLixRefreshTask;
import app.editor.panel.ObviLixSyncTask;
import app.editor.panel.TextEventRegistry;
import app.settings.calls.ColorAdjustmentDirtyCalls;
import app.settings.calls.EditorShowImageRectCalls;
import app.settings.calls.WatermarkCalls;
import sprite.SpriteDurationCalls;
import sprite.SpriteDurationTask;
import app.save.EditorShowStateCallRegistry;
import menu.MenuTextRefreshTask;
import menu.ToolCallsTwo;
import menu.ToolbarMenuButton;
import menu.ViewVisibilityTask;
import editor.layer.AbstractTransformLayer;
import editor.layer.SyncLayerCallRegistry;
import editor.ui.ProgressStateCalls;
import editor.ui.ProgressViewShowTask;
import editor.ui.ProgressViewUpdateTask;

/**
 * Forwards a state event to its target object; {@link #type} selects which handler runs.
 */
public final class StateSyncAction implements CallRegistry.Call {

  public static final StateSyncAction RENDER = new StateSyncAction(0);


  public static final StateSyncAction TRANSFORM = new StateSyncAction(1);


  public static final StateSyncAction LOAD = new StateSyncAction(2);

  public static final StateSyncAction ADJUST = new StateSyncAction(3);

  /**
   * Code 4 expects a RoxLoadOperation target.
   */
  public static final StateSyncAction LOAD_OPERATION = new StateSyncAction(4);

  public static final StateSyncAction WATERMARK = new StateSyncAction(5);


  public static final StateSyncAction OVERLAY = new StateSyncAction(6);

  public static final StateSyncAction FRAME = new StateSyncAction(7);

  public static final StateSyncAction MENU = new StateSyncAction(8);

  public static final StateSyncAction TEXT_DESIGN = new StateSyncAction(9);

  public static final StateSyncAction TEXT = new StateSyncAction(10);

  public static final StateSyncAction COLOR = new StateSyncAction(11);

  public static final StateSyncAction PROGRESS = new StateSyncAction(12);

  /**
   * Code 13 expects a ToolbarMenuButton target.
   */
  public static final StateSyncAction STICKER = new StateSyncAction(13);

  /**
   * Code 14 runs the default branch, like any value outside 0 to 13.
   */
  public static final StateSyncAction SPRITE_DURATION = new StateSyncAction(14);
  /**
   * invoke reads this to pick its branch. Because it is final, a given instance always runs the
   * same case.
   */
  public final int type;

  /**
   * When hasDontFlagAsDirty is true, cases 4, 6 and the default do nothing. The other cases decide
   * only by type and hasState.
   */
  @Override
  public final void invoke(StateHost stateHost, final Object object, boolean hasDontFlagAsDirty) {
    switch (type) {
      case 0: {
        HashMap<String, CallRegistry.Call> registry = SaveStateCallRegistry.calls;
        ((OverlayRenderer) object).invalidateOverlay();
        break;
      }
      // Passes the current EditorShowState to the layer's updateTransform on every call, with no
      // key check.
      case 1: {
        HashMap<String, CallRegistry.Call> registry = SyncLayerCallRegistry.synchronyCalls;
        ((AbstractTransformLayer) object).updateTransform(stateHost.getState(EditorShowState.class));
        break;
      }
      case 2: {
        HashMap<String, CallRegistry.Call> registry = EditorShowStateCallRegistry.synchronyCalls;
        LoadState state = (LoadState) object;
        // Either IS_READY or LoadSettings.SOURCE is enough. Without either, the LoadState is not
        // given the EditorShowState.
        if (stateHost.hasState("EditorShowState.IS_READY") || stateHost.hasState("LoadSettings.SOURCE")) {
          state.onEditorShowStateChanged(stateHost.getState(EditorShowState.class));
        }
        break;
      }
      case 3: {
        HashMap<String, CallRegistry.Call> registry = ColorAdjustmentDirtyCalls.synchronyCalls;
        RoxAdjustOperation operation = (RoxAdjustOperation) object;
        // The operation is flagged dirty only when PREVIEW_DIRTY is present. Other
        // color-adjustment keys are ignored.
        if (stateHost.hasState("ColorAdjustmentSettings.PREVIEW_DIRTY")) {
          operation.flagAsDirty();
        }
        break;
      }
      case 4: {
        HashMap<String, CallRegistry.Call> registry = EditorShowImageRectCalls.synchronyCalls;
        RoxLoadOperation operation = (RoxLoadOperation) object;
        // Calls c on the operation unless hasDontFlagAsDirty is true.
        if (!hasDontFlagAsDirty) {
          operation.c();
        }
        break;
      }
      case 5: {
        HashMap<String, CallRegistry.Call> registry = WatermarkCalls.synchronyCalls;
        RoxWatermarkOperation operation = (RoxWatermarkOperation) object;
        // The three fields are reset before flagAsDirty, so they already hold these values when
        // the operation is marked dirty. The assignments run on every call, with no key check.
        operation.D = null;
        operation.z = false;
        operation.E = true;
        operation.flagAsDirty();
        break;
      }
      case 6: {
        HashMap<String, CallRegistry.Call> registry = EditorViewCalls.calls;
        EditorViewBase view = (EditorViewBase) object;
        // ready is set before updateLayerSizes, so the size update runs with the view already
        // marked ready. Both steps are skipped when hasDontFlagAsDirty is true.
        if (!hasDontFlagAsDirty) {
          view.ready = true;
          view.updateLayerSizes();
        }
        break;
      }
      // Passes the current HistoryState to v on every call.
      case 7: {
        HashMap<String, CallRegistry.Call> registry = SettingsEventRegistry.calls;
        ((FrameOptionToolPanel) object).v(stateHost.getState(HistoryState.class));
        break;
      }
      case 8: {
        HashMap<String, CallRegistry.Call> registry = EditorCallRegistry.calls;
        ((MenuToolPanel) object).F();
        break;
      }
      case 9: {
        PanelStateBinder call = FrameEventRegistry.FRAME_PANEL_BINDER;
        ObviLixOptionToolPanel panel = (ObviLixOptionToolPanel) object;
        // The five checks are separate if statements, so one event can take several paths. For
        // example, an event holding both HistoryState.UNDO and LayerListSettings.SELECTED_LAYER
        // posts ObviLixHistoryTask and then ObviLixRefreshTask.
        if (stateHost.hasState("EditorShowState.LAYER_TOUCH_END")) {
          stateHost.sendEvent(30, panel, FrameEventRegistry.FRAME_PANEL_BINDER);
        }
        if (stateHost.hasState("ObviLixLayerSettings.CONFIG")) {
          // setSelection runs at once on the calling thread. The three tasks below only run later
          // on the main thread.
          panel.setSelection();
        }
        if (stateHost.hasState("HistoryState.UNDO") || stateHost.hasState("HistoryState.REDO")
            || stateHost.hasState("HistoryState.HISTORY_CREATED")) {
          ThreadUtils.runOnMainThread(new ObviLixHistoryTask(panel, stateHost));
        }
        if (stateHost.hasState("LayerListSettings.LAYER_LIST") || stateHost.hasState("LayerListSettings.SELECTED_LAYER")) {
          ThreadUtils.runOnMainThread(new ObviLixRefreshTask(panel));
        }
        if (stateHost.hasState("UiStateMenu.TOOL_STACK_CHANGED")) {
          ThreadUtils.runOnMainThread(new ObviLixSyncTask(stateHost, panel));
        }
        break;
      }
      case 10: {
        HashMap<String, CallRegistry.Call> registry = TextEventRegistry.calls;
        ((TextOptionToolPanel) object).refreshQuickOptions();
        break;
      }
      // onColorValueChanged runs on every call, with no key check.
      case 11: {
        HashMap<String, CallRegistry.Call> registry = ColorPipetteCallRegistry.synchronyCalls;
        ((ColorViewHolder) object).onColorValueChanged();
        break;
      }
      case 12: {
        HashMap<String, CallRegistry.Call> registry = ProgressStateCalls.calls;
        ProgressView view = (ProgressView) object;
        // Any of the four start or finish keys posts ProgressViewShowTask. EXPORT_PROGRESS
        // separately posts ProgressViewUpdateTask, so an event carrying both kinds queues both,
        // with the show task first.
        if (stateHost.hasState("ProgressState.EXPORT_START") || stateHost.hasState("ProgressState.EXPORT_FINISH")
            || stateHost.hasState("ProgressState.LOADING_START") || stateHost.hasState("ProgressState.LOADING_FINISH")) {
          ThreadUtils.runOnMainThread(new ProgressViewShowTask(view, stateHost));
        }
        if (stateHost.hasState("ProgressState.EXPORT_PROGRESS")) {
          ThreadUtils.runOnMainThread(new ProgressViewUpdateTask(view, stateHost));
        }
        break;
      }
      case 13: {
        HashMap<String, CallRegistry.Call> registry = ToolCallsTwo.synchronyCalls;
        ToolbarMenuButton button = (ToolbarMenuButton) object;
        // The title refresh and the visibility update are checked independently. Both tasks run
        // later on the main thread, not within this call.
        if (stateHost.hasState("LoadState.SOURCE_INFO")) {
          ThreadUtils.runOnMainThread(new MenuTextRefreshTask(stateHost, button));
        }
        if (stateHost.hasState("UiStateMenu.ENTER_TOOL") || stateHost.hasState("UiStateMenu.LEAVE_TOOL")
            || stateHost.hasState("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
          ThreadUtils.runOnMainThread(new ViewVisibilityTask(button, stateHost));
        }
        break;
      }
      // Reached by SPRITE_DURATION and by any type outside 0 to 13. It sends the panel with 100
      // and SpriteDurationTask.INSTANCE unless hasDontFlagAsDirty is true.
      default: {
        HashMap<String, CallRegistry.Call> registry = SpriteDurationCalls.calls;
        SpriteDurationToolPanel panel = (SpriteDurationToolPanel) object;
        if (!hasDontFlagAsDirty) {
          stateHost.sendEvent(100, panel, SpriteDurationTask.INSTANCE);
        }
        break;
      }
    }
  }

  /**
   * The constructor is public, so any int is accepted. Values outside 0 to 13 all behave like
   * SPRITE_DURATION.
   */
  public StateSyncAction(int type) {
    this.type = type;
  }
}
