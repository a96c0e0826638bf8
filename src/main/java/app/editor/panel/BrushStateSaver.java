package app.editor.panel;

import java.util.HashMap;

import app.config.CallRegistry;
import app.config.StateHost;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionBrushToolPanel;

/**
 * Saves the brush panel's local state when the current tool is the brush panel or its colour option panel.
 */
public final class BrushStateSaver implements StateHost.Callback {
    /**
     * Holds no state, so this one instance serves every state host.
     */
    public static final BrushStateSaver INSTANCE = new BrushStateSaver();

    @Override
    public void onEvent(StateHost stateHost, Object eventImpl) {
        // triggers BrushCallRegistry's static initialisation
        HashMap<String, CallRegistry.Call> synchronyCalls = BrushCallRegistry.synchronyCalls;
        // Throws ClassCastException if the event object is not a BrushToolPanel.
        BrushToolPanel panel = (BrushToolPanel) eventImpl;

        UiStateMenu stateMenu = stateHost.getState(UiStateMenu.class);
        // Compares exact classes, so a subclass of ColorOptionBrushToolPanel does not match. The
        // state is saved only for these two tools.
        if (stateMenu.w().w == panel.getClass()
                || stateMenu.w().w == ColorOptionBrushToolPanel.class) {
            panel.saveLocalState();
        }
    }
}
