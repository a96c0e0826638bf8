/*
 * Third enum of event handlers, covering overlays, transform layers, render operations, color view
 * holders and tool panels. Each constant casts the owner to its expected type and then either
 * calls it directly or checks event names with hasState, posting some work through
 * ThreadUtils.runOnMainThread. Unlike the other handler enums, two constants here, containerCall
 * and durationToolCall, read the immediate flag and do nothing when it is true.
 */
package sticker;

import editor.panel.ColorPositionRunnable;
import editor.panel.ColorValueRunnable;
import app.config.CallRegistry;
import app.config.StateHost;
import editor.layer.AbstractTransformLayer;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.ui.widgets.ToolContainer;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import sprite.SpriteDurationTask;
import editor.view.EditorViewBase;

public enum ToolApplyCall
        implements CallRegistry.Call {
    overlayCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            OverlayRenderer instance = (OverlayRenderer) owner;

            // The checks are independent: an event carrying both a blend-mode change and export
            // completion renders first and then invalidates the overlay.
            if (state.hasState("OverlaySettings.INTENSITY") || state.hasState("OverlaySettings.BLEND_MODE")) {
                instance.render();
            }
            if (state.hasState("OverlaySettings.STATE_REVERTED") || state.hasState("OverlaySettings.BACKDROP") || state.hasState(
                    "EditorSaveState.EXPORT_DONE")) {
                instance.invalidateOverlay();
            }
        }
    },
    shapeCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            AbstractTransformLayer instance = (AbstractTransformLayer) owner;

            // Events other than TRANSFORMATION are ignored, so the layer keeps its last transform
            // until the show state reports a new one.
            if (state.hasState("EditorShowState.TRANSFORMATION")) {
                instance.updateTransform(state.getState(EditorShowState.class));
            }
        }
    },
    transformCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            TransformSettings instance = (TransformSettings) owner;

            // Runs on every call and reads the current LoadState from the host, regardless of
            // which event fired.
            instance.updateForImage(state.getState(LoadState.class));
        }
    },
    clarityCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            RoxClarityOperation instance = (RoxClarityOperation) owner;

            instance.flagAsDirty();
        }
    },
    loadCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            RoxLoadOperation instance = (RoxLoadOperation) owner;

        }
    },
    watermarkCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            RoxWatermarkOperation instance = (RoxWatermarkOperation) owner;

            instance.flagAsDirty();
        }
    },
    pipetteCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            EditorViewBase instance = (EditorViewBase) owner;

            // Deactivates the editor view on every call; the state host is not read.
            instance.setActivated(false);
        }
    },
    frameToolCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            FrameOptionToolPanel instance = (FrameOptionToolPanel) owner;

            // v is handed the current HistoryState before D is called.
            instance.v(state.getState(HistoryState.class));
            instance.D();
        }
    },
    textToolCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            TextOptionToolPanel instance = (TextOptionToolPanel) owner;

            // Calls refreshQuickOptions on every invocation without checking event names.
            instance.refreshQuickOptions();
        }
    },
    colorCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            ColorViewHolder instance = (ColorViewHolder) owner;

            // Position and smooth-color updates are posted as separate tasks, with position first
            // when both names are set.
            if (state.hasState("ColorPipetteState.POSITION")) {
                ThreadUtils.runOnMainThread(new ColorPositionRunnable(instance));
            }
            if (state.hasState("ColorPipetteState.SMOOTH_COLOR")) {
                ThreadUtils.runOnMainThread(new ColorValueRunnable(instance));
            }
        }
    },
    containerCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            ToolContainer instance = (ToolContainer) owner;

            // With immediate true nothing happens; otherwise the container attaches items from the
            // current UiStateMenu.
            if (!immediate) {
                instance.attachItems(state.getState(UiStateMenu.class));
            }
        }
    },
    durationToolCall {
        @Override
        public void invoke(StateHost state, Object owner, boolean immediate) {
            SpriteDurationToolPanel instance = (SpriteDurationToolPanel) owner;

            // Same immediate guard as containerCall. When it passes, the panel and
            // SpriteDurationTask.INSTANCE go to sendEvent, with 100 as the first argument instead
            // of the 30 used elsewhere.
            if (!immediate) {
                state.sendEvent(100, instance, SpriteDurationTask.INSTANCE);
            }
        }
    };
}
