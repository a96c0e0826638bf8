// Stand-in for the editor SDK's click listener of the text-design panel's colour list
// (listener.TextColorClickListener, not served): a chosen colour item becomes the panel's text
// colour, which the panel gives the text design layer when it closes.
package listener;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.options.ObviLixItem;
import ly.img.android.pesdk.ui.panels.ObviLixToolPanel;

public final class TextColorClickListener implements FlavorListAdapter.ItemClickListener<FlavorItem> {

    public final ObviLixToolPanel panel;

    public TextColorClickListener(ObviLixToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(FlavorItem item) {
        if (item instanceof ObviLixItem) {
            panel.textColor = ((ObviLixItem) item).getColorOption().getColor();
        }
    }
}
