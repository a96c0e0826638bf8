/*
 * Click handler for the blend mode list. A tapped BlendModeOption's mode is handed to the overlay
 * settings' i0, the mode list scrolls to that item, and Q is then called on the settings. Other
 * item types are ignored.
 */
package app.editor.panel;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.blend.BlendMode;
import app.options.BlendModeOption;
import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.ui.panels.OverlayToolPanel;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

public final class OverlayModeClickListener implements FlavorListAdapter.ItemClickListener {

	/**
	 * The overlay panel.
	 */
	public final OverlayToolPanel overlayPanel;

	public OverlayModeClickListener(OverlayToolPanel overlayPanel) {
		this.overlayPanel = overlayPanel;
	}

	@Override
	public final void onItemClick(FlavorItem entity) {
		OverlayToolPanel overlayPanel = this.overlayPanel;
		Intrinsics.checkNotNullParameter(overlayPanel, "this$0");
		if (entity instanceof BlendModeOption) {
			OverlaySettings overlaySettings = overlayPanel.getOverlaySettings();
			BlendMode mode = ((BlendModeOption) entity).blendMode;
			// Throws before any setting is changed if the option carries no mode.
			Intrinsics.checkNotNullExpressionValue(mode, "entity.mode");
			overlaySettings.i0(mode);
			HorizontalListView modesList = overlayPanel.getModesList();
			if (modesList != null) {
				modesList.scrollToEntity(entity);
			}
			// Q comes after i0 here, the same order the overlay item click handler uses.
			overlayPanel.getOverlaySettings().Q();
		}
	}
}
