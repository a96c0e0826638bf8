/*
 * Stand-in for the photo-editor SDK's ColorOptionToolPanel: the base of the colour panels (sticker
 * tint/ink, text foreground/background). A colour chosen from the list or picked with the pipette
 * is set through setColor and saved as a local history step.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.options.ObviLixItem;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

public abstract class ColorOptionToolPanel extends AbstractToolPanel implements FlavorListAdapter.ItemClickListener<FlavorItem> {

    /** The list of the offered colours, the pipette first. */
    public final FlavorListAdapter colorListAdapter = new FlavorListAdapter();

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

    @Override
    protected void onAttached(Context context, View panelView) {
        colorListAdapter.applyItems(getColorList(), true);
        colorListAdapter.itemClickListener = this;
        HorizontalListView list = new HorizontalListView(context, null);
        ((ViewGroup) panelView).addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        list.setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter<?>) colorListAdapter);
    }

    @Override
    protected void onDetached() {
        getStateHandler().k(ColorPipetteState.class).setActivated(false, true);
    }

    /** A tapped colour is set; the pipette entry starts the pipette on the image. */
    @Override
    public void onItemClick(FlavorItem item) {
        if (item instanceof options.Options) {
            getStateHandler().k(ColorPipetteState.class).setActivated(true, true);
        } else if (item instanceof ObviLixItem) {
            selectColor(((ObviLixItem) item).colorOption.getColor());
        }
    }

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
