/*
 * One callback class that does two jobs, chosen by kind, with one shared instance for each job.
 * Kind 0 treats the event argument as a video composition operation. When that operation has a
 * frame and is not exporting, it clears the first-frame flag, requests a seek on the video state
 * and marks the operation dirty. Every other kind treats the argument as a toolbar back button and
 * sets its visibility from whether the active menu panel can be cancelled.
 */
package app.settings.calls;

import java.util.HashMap;

import app.config.CallRegistry;
import app.config.StateHost;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import menu.ToolbarBackButton;
import menu.ToolCallsFour;

public final class CallbackHandler implements StateHost.Callback {

    public static final CallbackHandler compositionAction;
    public static final CallbackHandler menuAction;
    /**
     * Selects the branch in onEvent: 0 for the composition action, any other value for the menu
     * action.
     */
    public final int kind;

    @Override
    public final void onEvent(StateHost host, Object arg) {
        Object obj = arg;
        switch (this.kind) {
            case 0: {
                HashMap<String, CallRegistry.Call> synchrony = EditorCalls.synchronyCalls;
                // The cast throws ClassCastException if an argument of another type reaches this
                // branch.
                RoxVideoCompositionOperation rox = (RoxVideoCompositionOperation) obj;

                // While exporting, or before any frame exists, the event changes nothing.
                if (rox.getHasFrame() && !rox.isExporting()) {
                    rox.setFirstFrame(false);
                    rox.getVideoState().setNeedsSeek(true);
                    rox.flagAsDirty();
                }
                return;
            }
            default: {
                CallbackHandler toolbarCallback = ToolCallsFour.defaultState;
                ToolbarBackButton backer = (ToolbarBackButton) obj;
                UiStateMenu state = backer.menuState;

                // If the menu state is missing, panel stays null, and a detached panel is treated
                // the same way: the button's visibility is left untouched.
                AbstractToolPanel panel = null;
                if (state != null) {
                    panel = state.A();
                }

                if (panel != null && panel.isAttached()) {
                    byte index;
                    // Cancelable panels pass 0 to setVisibility; all others pass 8.
                    if (panel.isCancelable()) {
                        index = 0;
                    } else {
                        index = 8;
                    }

                    backer.setVisibility(index);
                }
                return;
            }
        }
    }

    public CallbackHandler(int i) {
        this.kind = i;
    }

    static {
        // compositionAction gets kind 0 and menuAction gets kind 1; any other nonzero kind would
        // behave like menuAction.
        compositionAction = new CallbackHandler(0);

        menuAction = new CallbackHandler(1);
    }
}
