/*
 * Second enum of event handlers, with the same constant names as PanelApplyCall. The owner type
 * each constant expects is fixed by its cast, not by its name: here brushCall expects an
 * EditorActivity and menuCall a BrushToolPanel. Each invoke either calls the owner directly or
 * tests event names with hasState and reacts to every match independently, in source order. Some
 * matches are posted to the main thread as tasks, and others are forwarded to sendEvent with a
 * binder object. The immediate flag is not read.
 */
package sticker;

import app.config.CallRegistry;
import app.config.StateHost;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;
import menu.ToolCallsOne;
import app.editor.panel.MenuPanelFinishTask;
import app.editor.panel.MenuPanelRefreshTask;
import app.editor.panel.MenuPanelUpdateTask;
import app.editor.panel.MenuTask;
import app.editor.panel.TextOptionVisibilityBinder;
import app.editor.panel.ToolPanelStateBinder;
import app.save.ApplyTransformSettings;
import app.save.ShowStateDispatcher;

public enum StateApplyCall
        implements CallRegistry.Call {

  /**
   * Bound in FrameCallRegistry to FrameSettings.FRAME_SCALE; it asks the FrameLayer to render if
   * it is ready.
   */
  resetCall {
    @Override
    public void invoke(StateHost state, Object owner, boolean immediate) {
      FrameLayer instance = (FrameLayer) owner;

      instance.renderIfReady();
    }
  },
  transformCall {
    @Override
    public void invoke(StateHost state, Object owner, boolean immediate) {
      TextLayerRenderer instance = (TextLayerRenderer) owner;

      instance.onWorldTransformationChanged(state.getState(EditorShowState.class));
    }
  },
  frameCall {
    @Override
    public void invoke(StateHost state, Object owner, boolean immediate) {
      EditorShowState instance = (EditorShowState) owner;

      // Rotation or flip changes are posted as a task, while a size change or new source info
      // calls onImageLoaded directly with the current LoadState.
      if (state.hasState("TransformSettings.ROTATION") || state.hasState("TransformSettings.HORIZONTAL_FLIP")) {
        ThreadUtils.runOnMainThread(new ApplyTransformSettings(instance, state));
      }
      if (state.hasState("EditorShowState.CHANGE_SIZE") || state.hasState("LoadState.SOURCE_INFO")) {
        instance.onImageLoaded(state.getState(LoadState.class));
      }
      if (state.hasState("TransformSettings.STATE_REVERTED")) {
        state.sendEvent(30, instance, ShowStateDispatcher.instance);
      }
    }
  },
  videoCall {
    @Override
    public void invoke(StateHost state, Object owner, boolean immediate) {
      VideoState instance = (VideoState) owner;

      // LoadState.SOURCE_INFO satisfies both this check and the next, so a source-info event runs
      // E and then G in one call.
      if (state.hasState("LoadState.SOURCE_INFO")) {
        instance.E();
      }
      if (state.hasState("TrimSettings.START_TIME") || state.hasState("TrimSettings.END_TIME") || state.hasState("TrimSettings.MIN_TIME") || state.hasState("TrimSettings.MAX_TIME") || state.hasState("LoadState.SOURCE_INFO")) {
        instance.G();
      }
      if (state.hasState("EditorSaveState.EXPORT_START")) {
        instance.seekTo(0L);
        instance.I = true;
        instance.H(0L);
      }
    }
  },
  focusCall {
    @Override
    public void invoke(StateHost state, Object owner, boolean immediate) {
      RoxFocusOperation instance = (RoxFocusOperation) owner;

      instance.flagAsDirty();
    }
  },
  editorCall() {
    @Override
    public void invoke(StateHost state, Object owner, boolean immediate) {
      RoxVideoCompositionOperation instance = (RoxVideoCompositionOperation) owner;

      // Audio sync is switched off on every call. The frame reset below runs only when getHasFrame
      // is true, and flagAsDirty comes after the frame count and trim start are zeroed and the
      // first-frame flag is set.
      instance.syncAudioPlayback(false);
      if (instance.getHasFrame()) {
        instance.setTotalFrames(0);
        instance.setTrimStartTime(0L);
        instance.setFirstFrame(true);
        instance.flagAsDirty();
      }
    }
  },
  brushCall {
    @Override
    public void invoke(StateHost state, Object owner, boolean immediate) {
      EditorActivity instance = (EditorActivity) owner;
      instance.R0();
    }
  },
  menuCall {
    @Override
    public void invoke(StateHost state, Object owner, boolean immediate) {
      BrushToolPanel instance = (BrushToolPanel) owner;

      instance.v(state.getState(HistoryState.class));
    }
  },
  stickerCall {
    @Override
    public void invoke(StateHost state, Object owner, boolean immediate) {
      MenuToolPanel instance = (MenuToolPanel) owner;

      // The two background-removal checks are not exclusive: if both names are set, MenuTask is
      // posted before MenuPanelRefreshTask.
      if (state.hasState("BackgroundRemovalState.IS_SUPPORTED")) {
        ThreadUtils.runOnMainThread(new MenuTask(instance));
      }
      if (state.hasState("BackgroundRemovalState.IS_UNSUPPORTED")) {
        ThreadUtils.runOnMainThread(new MenuPanelRefreshTask(instance));
      }
      if (state.hasState("UiStateMenu.TOOL_STACK_CHANGED")) {
        ThreadUtils.runOnMainThread(new MenuPanelUpdateTask(state, instance));
      }
      // Any of these seven names posts a single MenuPanelFinishTask, however many of them are set.
      if (state.hasState("HistoryState.UNDO") || state.hasState("HistoryState.REDO") || state.hasState(
          "HistoryState.HISTORY_CREATED") || state.hasState("TrimSettings.MUTE_STATE") || state.hasState(
          "VideoState.VIDEO_START") || state.hasState("VideoState.VIDEO_STOP") || state.hasState(
          "BackgroundRemovalSettings.REMOVE_BACKGROUND")) {
        ThreadUtils.runOnMainThread(new MenuPanelFinishTask(instance));
      }
    }
  },
  textCall {
    @Override
    public void invoke(StateHost state, Object owner, boolean immediate) {
      StickerOptionToolPanel instance = (StickerOptionToolPanel) owner;

      // Unconditional: every call forwards the panel and its binder to sendEvent.
      state.sendEvent(30, instance, ToolPanelStateBinder.STICKER_BINDER);
    }
  },
  titleBarCall {
    @Override
    public void invoke(StateHost state, Object owner, boolean immediate) {
      TextOptionToolPanel instance = (TextOptionToolPanel) owner;

      state.sendEvent(30, instance, TextOptionVisibilityBinder.INSTANCE);
    }
  },
  acceptCall {
    @Override
    public void invoke(StateHost state, Object owner, boolean immediate) {
      ImgLyTitleBar instance = (ImgLyTitleBar) owner;

      // Calls setTitleFromUiState, whereas PanelApplyCall.titleBarCall calls
      // animateTitleFromUiState.
      instance.setTitleFromUiState();
    }
  },
  durationCall {
    @Override
    public void invoke(StateHost state, Object owner, boolean immediate) {
      // Same body as PanelApplyCall.acceptCall: the AcceptButton cast happens before sendEvent
      // runs.
      state.sendEvent(
          30,
          (AcceptButton) owner,
          ToolCallsOne.defaultState
      );
    }
  };
}
