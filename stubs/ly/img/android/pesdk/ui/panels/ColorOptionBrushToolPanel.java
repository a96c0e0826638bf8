/*
 * Stand-in for the photo-editor SDK's ColorOptionBrushToolPanel: the colour panel of the brush tool.
 * Its colours are the brush colour list of UiConfigBrush; the chosen colour is the brush colour of
 * BrushSettings.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.List;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;

public class ColorOptionBrushToolPanel extends ColorOptionToolPanel {

    public ColorOptionBrushToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public Tool feature() {
        return Tool.BRUSH;
    }

    @Override
    public List<?> getColorList() {
        return getStateHandler().getSettings(UiConfigBrush.class).getColorList();
    }

    @Override
    public int getColor() {
        return getStateHandler().getSettings(BrushSettings.class).getColorOrDefault();
    }

    @Override
    public void setColor(int color) {
        getStateHandler().getSettings(BrushSettings.class).setBrushColorValue(color);
    }
}
