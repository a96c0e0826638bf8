/*
 * Stand-in for the photo-editor SDK's ColorOptionToolPanel: the base of the colour panels (sticker
 * tint/ink, text foreground/background). A colour chosen from the list or picked with the pipette
 * is set through setColor and saved as a local history step.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.List;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public abstract class ColorOptionToolPanel extends AbstractToolPanel {

    public ColorOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected int getLayoutResource() {
        return thug.life.photo.sticker.maker.R.layout.imgly_panel_tool_color_option;
    }

    /** The colours offered. */
    public abstract List<?> getColorList();

    /** The colour of the edited layer. */
    public abstract int getColor();

    /** Sets the colour of the edited layer. */
    public abstract void setColor(int color);

    /** Sets a chosen colour and saves it as a history step. */
    public void selectColor(int color) {
        setColor(color);
        saveLocalState();
    }

    /** Takes the colour the pipette picked from the image (ColorPipetteState.selectedColor). */
    public void setPipetteColor() {
        Object pipette = getStateHandler().l("ly.img.android.pesdk.backend.model.state.ColorPipetteState", Object.class);
        if (pipette == null) return;
        try {
            selectColor(pipette.getClass().getField("selectedColor").getInt(pipette));
        } catch (ReflectiveOperationException ignored) {
            // No pipette state in this editor.
        }
    }
}
