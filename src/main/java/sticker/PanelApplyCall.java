/*
 * Enum of event handlers, where each constant implements invoke by casting the owner to one fixed
 * type and calling into it. A registry must therefore pass an owner of that type, or the cast
 * throws ClassCastException. Some constants act unconditionally, while others test which event
 * names the StateHost reports through hasState and react to each match on its own. Some branches
 * hand a task to ThreadUtils.runOnMainThread, and the rest call the owner directly on the calling
 * thread. No constant here reads the immediate flag.
 */
package sticker;

import app.config.CallRegistry;
import app.config.StateHost;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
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
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import menu.ToolCallsOne;
import app.editor.panel.TextOptionHistoryTask;
import app.editor.panel.TextOptionStateBinder;
import app.editor.panel.TextOptionTask;
import app.editor.panel.TextOptionVisibilityPoster;

public enum PanelApplyCall
        implements CallRegistry.Call {

    /**
     * Bound in FrameCallRegistry to TransformSettings.ASPECT; it asks the FrameLayer to load its
     * frame if it is ready, unlike StateApplyCall.resetCall, which renders.
     */
    resetCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            FrameLayer instance = (FrameLayer) owner;

            instance.loadFrameIfReady();
        }
    },
    transformCall {
        @Override
        public void invoke(StateHost stateHost, Object owner, boolean immediate) {
            TextLayerRenderer instance = (TextLayerRenderer) owner;

            // The two checks are independent. When both names are set, the flip sync below runs
            // within this call, while the transformation update is passed to runOnMainThread as a
            // task.
            if (stateHost.hasState("EditorShowState.TRANSFORMATION")) {
                ThreadUtils.runOnMainThread(new TextTransformTask(instance, stateHost));
            }
            if (stateHost.hasState("TransformSettings.HORIZONTAL_FLIP")) {
                instance.syncFlip(stateHost.getState(TransformSettings.class));
            }
        }
    },
    frameCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            FrameSettings instance = (FrameSettings) owner;

            // Both inputs are read fresh from the state host on each call, so the chosen frame
            // follows the current transform and asset config.
            instance.selectFrameForTransform(
                    state.getState(TransformSettings.class),
                    state.getState(AssetConfig.class)
            );
        }
    },
    focusCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            RoxFocusOperation instance = (RoxFocusOperation) owner;

            instance.flagAsDirty();
        }
    },
    videoCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            RoxVideoCompositionOperation instance = (RoxVideoCompositionOperation) owner;

            // Clears the preloaded flag on the composition operation; nothing in the state host is
            // read.
            instance.setSourcePreloaded(false);
        }
    },
    editorCall() {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            EditorActivity instance = (EditorActivity) owner;

            instance.S0();
        }
    },
    brushCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            BrushToolPanel instance = (BrushToolPanel) owner;

            instance.v(state.getState(HistoryState.class));
        }
    },
    menuCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            MenuToolPanel instance = (MenuToolPanel) owner;

            instance.F();
        }
    },
    stickerCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            StickerOptionToolPanel instance = (StickerOptionToolPanel) owner;

            instance.updateHistoryStates(state.getState(
                    HistoryState.class));
        }
    },
    textCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            TextOptionToolPanel instance = (TextOptionToolPanel) owner;

            // Five independent checks, so a single invoke can trigger several of them in this
            // order. For example, UNDO and SELECTED_LAYER set together post TextOptionHistoryTask
            // and then TextOptionTask.
            if (state.hasState("EditorShowState.LAYER_TOUCH_END")) {
                state.sendEvent(30, instance, TextOptionStateBinder.INSTANCE);
            }
            if (state.hasState("TextLayerSettings.CONFIG")) {
                instance.updateOptionValues();
            }
            // Any one of the three history names is enough, and even all three together post just
            // one task.
            if (state.hasState("HistoryState.UNDO") || state.hasState("HistoryState.REDO") || state.hasState(
                    "HistoryState.HISTORY_CREATED")) {
                ThreadUtils.runOnMainThread(new TextOptionHistoryTask(instance, state));
            }
            if (state.hasState("LayerListSettings.LAYER_LIST") || state.hasState("LayerListSettings.SELECTED_LAYER")) {
                ThreadUtils.runOnMainThread(new TextOptionTask(instance));
            }
            if (state.hasState("UiStateMenu.TOOL_STACK_CHANGED")) {
                ThreadUtils.runOnMainThread(new TextOptionVisibilityPoster(state, instance));
            }
        }
    },
    titleBarCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            ImgLyTitleBar instance = (ImgLyTitleBar) owner;

            instance.animateTitleFromUiState();
        }
    },
    /**
     * Casts the owner inline, so a wrong owner type fails before sendEvent is reached; the body
     * matches StateApplyCall.durationCall.
     */
    acceptCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            state.sendEvent(
                    30,
                    (AcceptButton) owner,
                    ToolCallsOne.defaultState
            );
        }
    },
    durationCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            SpriteDurationToolPanel instance = (SpriteDurationToolPanel) owner;

            // Hands the current HistoryState to the sprite duration panel's onMenuChanged.
            instance.onMenuChanged(state.getState(HistoryState.class));
        }
    };
}
