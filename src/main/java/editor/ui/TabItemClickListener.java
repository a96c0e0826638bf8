/*
 * Turns a click on a flavor list item into a page change. The adapter's indexOfItem gives the
 * item's position, and that position becomes the page selected on the PagedTabStrip. Both the
 * strip and the adapter are fixed at construction.
 */
package editor.ui;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;

public final class TabItemClickListener implements FlavorListAdapter.ItemClickListener {
    public final PagedTabStrip tabContentHolder;
    public final FlavorListAdapter adapter;

    public TabItemClickListener(PagedTabStrip paged_tab_strip, FlavorListAdapter flavor_list_adapter) {
        this.tabContentHolder = paged_tab_strip;
        this.adapter = flavor_list_adapter;
    }

    @Override
    public final void onItemClick(FlavorItem flavor_item) {
        PagedTabStrip tabContentHolder = this.tabContentHolder;
        FlavorListAdapter adapter = this.adapter;
        tabContentHolder.setPage(adapter.indexOfItem(flavor_item));
    }
}
