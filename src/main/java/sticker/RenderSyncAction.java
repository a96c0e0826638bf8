/*
 * Each instance dispatches one kind of render or sync notification, chosen by the type code fixed
 * when it is built. invoke switches on that code and casts object to the class the code expects.
 * Depending on the case, it then calls an update method on the target directly, checks
 * StateHost.hasState for named event keys first, posts a runnable to the main thread, or passes
 * the target back through stateHost.sendEvent. The fifteen shared constants cover codes 0 to 14.
 * Each constant must be paired with a target of the matching class, or the cast fails with
 * ClassCastException.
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
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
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
import app.editor.panel.ToolPanelStateBinder;
import app.editor.panel.SettingsEventRegistry;
import app.editor.panel.ToolPanelVisibilityUpdater;
import app.editor.panel.TextEventRegistry;
import app.settings.calls.ColorAdjustmentDirtyCalls;
import app.settings.calls.LayerListCalls;
import app.settings.calls.WatermarkCalls;
import sprite.SpriteDurationCalls;
import sprite.SpriteDurationTask;
import app.save.EditorShowStateCallRegistry;
import menu.ToolCallsTwo;
import menu.PanelVisibilityCallback;
import menu.ToolbarMenuButton;
import editor.layer.GlConfig;
import editor.layer.LayerCallRegistry;
import editor.layer.WorldTransformRunnable;
import editor.ui.ProgressStateCalls;

/**
 * Forwards a state event to its target object; {@link #type} selects which handler runs.
 */
public final class RenderSyncAction implements CallRegistry.Call {

  /**
   * Code 0 expects an OverlayRenderer target, and its render method runs on every call.
   */
  public static final RenderSyncAction RENDER = new RenderSyncAction(0);

  /**
   * Code 1 expects a GlConfig target.
   */
  public static final RenderSyncAction TRANSFORM = new RenderSyncAction(1);

  public static final RenderSyncAction LOAD = new RenderSyncAction(2);

  public static final RenderSyncAction ADJUST = new RenderSyncAction(3);

  public static final RenderSyncAction LAYER_COMBINE = new RenderSyncAction(4);

  public static final RenderSyncAction WATERMARK = new RenderSyncAction(5);

  public static final RenderSyncAction OVERLAY = new RenderSyncAction(6);

  public static final RenderSyncAction FRAME = new RenderSyncAction(7);

  public static final RenderSyncAction MENU = new RenderSyncAction(8);

  public static final RenderSyncAction TEXT_DESIGN = new RenderSyncAction(9);

  public static final RenderSyncAction TEXT = new RenderSyncAction(10);

  public static final RenderSyncAction COLOR = new RenderSyncAction(11);

  public static final RenderSyncAction PROGRESS = new RenderSyncAction(12);

  /**
   * Code 13 expects a ToolbarMenuButton target.
   */
  public static final RenderSyncAction STICKER = new RenderSyncAction(13);
  /**
   * Code 14 has no case of its own and runs the default branch, which expects a
   * SpriteDurationToolPanel.
   */
  public static final RenderSyncAction SPRITE_DURATION = new RenderSyncAction(14);
  /**
   * invoke reads this to pick its branch. Codes 0 to 13 match a case, and any other value,
   * including 14, runs the default branch.
   */
  public final int type;

  /**
   * stateHost supplies both the event keys tested with hasState and the state objects fetched with
   * getState. When hasDontFlagAsDirty is true, cases 8, 9 and the default do nothing. All the
   * other cases ignore the flag.
   */
  @Override
  public final void invoke(StateHost stateHost, final Object object, boolean hasDontFlagAsDirty) {
    switch (type) {
      case 0: {
        HashMap<String, CallRegistry.Call> registry = SaveStateCallRegistry.calls;
        ((OverlayRenderer) object).render();
        break;
      }
      case 1: {
        HashMap<String, CallRegistry.Call> registry = LayerCallRegistry.synchronyCalls;
        GlConfig config = (GlConfig) object;
        // The runnable is posted only when the TRANSFORMATION key is present, so any other event
        // leaves the config untouched. WorldTransformRunnable receives both the config and
        // stateHost and runs later on the main thread, not within this call.
        if (stateHost.hasState("EditorShowState.TRANSFORMATION")) {
          ThreadUtils.runOnMainThread(new WorldTransformRunnable(config, stateHost));
        }
        break;
      }
      // Passes the current EditorShowState to the LoadState on every call, with no key check.
      case 2: {
        HashMap<String, CallRegistry.Call> registry = EditorShowStateCallRegistry.synchronyCalls;
        ((LoadState) object).onEditorShowStateChanged(stateHost.getState(EditorShowState.class));
        break;
      }

      case 3: {
        HashMap<String, CallRegistry.Call> registry = ColorAdjustmentDirtyCalls.synchronyCalls;
        ((RoxAdjustOperation) object).flagAsDirty();
        break;
      }

      case 4: {
        HashMap<String, CallRegistry.Call> registry = LayerListCalls.synchronyCalls;
        RoxLayerCombineOperation operation = (RoxLayerCombineOperation) object;
        // Any one of these five keys is enough to mark the operation dirty, and with none present
        // the call does nothing. For example, an event carrying only HistoryState.HISTORY_CREATED
        // still flags it.
        if (stateHost.hasState("EditorShowState.CANVAS_MODE") || stateHost.hasState("HistoryState.HISTORY_CREATED")
            || stateHost.hasState("LayerListSettings.LAYER_LIST") || stateHost.hasState("LayerListSettings.PREVIEW_DIRTY")
            || stateHost.hasState("TransformSettings.TRANSFORMATION")) {
          operation.flagAsDirty();
        }
        break;
      }

      case 5: {
        HashMap<String, CallRegistry.Call> registry = WatermarkCalls.synchronyCalls;
        ((RoxWatermarkOperation) object).flagAsDirty();
        break;
      }

      case 6: {
        HashMap<String, CallRegistry.Call> registry = EditorViewCalls.calls;
        ((EditorViewBase) object).updateLayerSizes();
        break;
      }

      case 7: {
        HashMap<String, CallRegistry.Call> registry = SettingsEventRegistry.calls;
        ((FrameOptionToolPanel) object).refresh();
        break;
      }

      case 8: {
        HashMap<String, CallRegistry.Call> registry = EditorCallRegistry.calls;
        MenuToolPanel panel = (MenuToolPanel) object;
        // The panel is sent back through sendEvent with 30 and MENU_BINDER. This happens only when
        // hasDontFlagAsDirty is false.
        if (!hasDontFlagAsDirty) {
          stateHost.sendEvent(30, panel, ToolPanelStateBinder.MENU_BINDER);
        }
        break;
      }

      case 9: {
        ToolPanelVisibilityUpdater call = FrameEventRegistry.DEFAULT_BINDER;
        ObviLixOptionToolPanel panel = (ObviLixOptionToolPanel) object;
        // Follows the same pattern as case 8, but the callback is
        // FrameEventRegistry.DEFAULT_BINDER.
        if (!hasDontFlagAsDirty) {
          stateHost.sendEvent(30, panel, FrameEventRegistry.DEFAULT_BINDER);
        }
        break;
      }

      // Passes the current HistoryState from stateHost to updateQuickUndoRedo.
      case 10: {
        HashMap<String, CallRegistry.Call> registry = TextEventRegistry.calls;
        ((TextOptionToolPanel) object).updateQuickUndoRedo(stateHost.getState(HistoryState.class));
        break;
      }

      case 11: {
        HashMap<String, CallRegistry.Call> registry = ColorPipetteCallRegistry.synchronyCalls;
        ((ColorViewHolder) object).onPositionChanged();
        break;
      }

      // Passes the current ProgressState from stateHost to updateVisibility on every call.
      case 12: {
        HashMap<String, CallRegistry.Call> registry = ProgressStateCalls.calls;
        ((ProgressView) object).updateVisibility(stateHost.getState(ProgressState.class));
        break;
      }
      case 13: {
        HashMap<String, CallRegistry.Call> registry = ToolCallsTwo.synchronyCalls;
        // Unlike cases 8 and 9, this send does not check hasDontFlagAsDirty.
        stateHost.sendEvent(30, (ToolbarMenuButton) object, PanelVisibilityCallback.INSTANCE);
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
   * The constructor is public, so callers can create instances beyond the constants. A value such
   * as 42 runs the default branch and needs a SpriteDurationToolPanel target.
   */
  public RenderSyncAction(int type) {
    this.type = type;
  }

}
