/*
 * Click listener for a flavor list that copies the clicked item's design id into the ObviLix tool
 * panel's E member; it changes nothing else on the panel.
 */
package app.editor.panel;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.options.ObviLixItem;
import ly.img.android.pesdk.ui.panels.ObviLixToolPanel;

public final class ObviLixItemClickListener implements FlavorListAdapter.ItemClickListener {
    public final ObviLixToolPanel panel;

    public ObviLixItemClickListener(ObviLixToolPanel obviLixToolPanel) {
        this.panel = obviLixToolPanel;
    }

    @Override // app.flavor.FlavorListAdapter.ItemClickListener
    public void onItemClick(FlavorItem item) {
        ObviLixToolPanel obviLixToolPanel = this.panel;
        // Any item other than a ObviLixItem throws ClassCastException here.
        ObviLixItem item2 = (ObviLixItem) item;
        // Each click overwrites E, so only the most recent pick is kept.
        obviLixToolPanel.E = item2.getDesign().getId();
    }
}
