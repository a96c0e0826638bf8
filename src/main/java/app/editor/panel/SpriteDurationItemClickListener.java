package app.editor.panel;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

/**
 * Branch split from OverlayItemClickListener, into which R8 merged it: no caller in the tree builds
 * OverlayItemClickListener with a kind other than 0 (SpriteDurationToolPanel handles its quick
 * options itself). This class waits for SpriteDurationToolPanel.u (see excluded-sources.txt).
 */
public final class SpriteDurationItemClickListener implements FlavorListAdapter.ItemClickListener {

	public final int kind;

	public final AbstractToolPanel panel;

	public SpriteDurationItemClickListener(AbstractToolPanel panel, int num) {
		this.kind = num;
		this.panel = panel;
	}

	@Override
	public final void onItemClick(FlavorItem item) {
		switch (kind) {
			// Any kind other than 0, not only 1, goes to the sprite duration panel.
			default:
			case 1:
				SpriteDurationToolPanel.u((SpriteDurationToolPanel) panel, item);
				break;
		}
	}
}
