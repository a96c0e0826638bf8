/*
 * Click handler for overlay list items. For kind 0 it resolves the tapped overlay option to an
 * asset and pushes that asset's blend mode, the asset itself and its opacity into the overlay
 * settings. It then brings the option list, blend mode list, seek slider and mode bar in line with
 * the new settings. Tapping the overlay that is already active moves the blend mode on by one
 * instead of taking the asset's own mode. Any other kind does nothing.
 */
package app.editor.panel;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;
import app.assets.items.OverlayAsset;
import app.options.AbstractOption;
import app.options.BlendModeOption;
import app.options.OverlayOption;
import kotlin.jvm.internal.Intrinsics;
import license.AppContext;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.panels.OverlayToolPanel;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;

public final class OverlayItemClickListener implements FlavorListAdapter.ItemClickListener {

	/**
	 * Only 0 is handled in onItemClick; a listener built with any other value ignores every click.
	 */
	public final int kind;

	/**
	 * The overlay panel for kind 0, otherwise the sprite duration panel.
	 */
	public final AbstractToolPanel panel;

	public OverlayItemClickListener(AbstractToolPanel panel, int num) {
		this.kind = num;
		this.panel = panel;
	}

	@Override
	public final void onItemClick(FlavorItem item) {
		switch (kind) {
			case 0:
				OverlayToolPanel overlayPanel = (OverlayToolPanel) panel;
				Intrinsics.checkNotNullParameter(overlayPanel, "this$0");
				if (item instanceof OverlayOption) {
					AbstractOption entity = (OverlayOption) item;
					Intrinsics.checkNotNullParameter(entity, "entity");
					OverlayAsset asset = entity.resolve(overlayPanel.getAssetConfig().getOrCreateAssetList(OverlayAsset.class));
					// A missing asset only shows a long toast naming the option and leaves both
					// the settings and the widgets untouched.
					if (asset == null) {
						Toast.makeText(AppContext.getAppContext(), Intrinsics.stringPlus("Missing asset data for ", entity.name), Toast.LENGTH_LONG).show();
					} else {
						// The none option skips both blend mode branches, so the blend mode
						// already held stays as it is.
						if (!Intrinsics.areEqual("imgly_overlay_none", entity.name)) {
							if (Intrinsics.areEqual(asset.getVersionedId(), overlayPanel.getOverlaySettings().h0().getVersionedId())) {
								// Selecting the active overlay again cycles to the next blend mode
								FlavorListAdapter blendModeListAdapter = overlayPanel.getBlendModeListAdapter();
								if (blendModeListAdapter != null) {
									// The next position wraps to the start: with 4 modes and
									// position 3 selected, 3 + 1 = 4 reaches the count and becomes
									// 0.
									int indexOf = blendModeListAdapter.getSelectedPosition() + 1;
									if (indexOf >= blendModeListAdapter.getItemCount()) {
										indexOf = 0;
									}
									FlavorItem entity2 = blendModeListAdapter.getItemAt(indexOf);
									BlendModeOption entity3 = null;
									if (entity2 instanceof BlendModeOption) {
										entity3 = (BlendModeOption) entity2;
									}
									// An item at that position that is not a BlendModeOption
									// leaves the blend mode unchanged.
									if (entity3 != null) {
										overlayPanel.getOverlaySettings().i0(entity3.blendMode);
									}
								}
							} else {
								overlayPanel.getOverlaySettings().i0(asset.getBlendMode());
							}
						}
						// Runs for every resolved asset, the none option included, in this order:
						// the asset, then its opacity, then Q.
						overlayPanel.getOverlaySettings().k0(asset);
						overlayPanel.getOverlaySettings().j0(asset.getOpacity());
						overlayPanel.getOverlaySettings().Q();
						HorizontalListView optionList = overlayPanel.getOptionList();
						if (optionList != null) {
														optionList.scrollToEntity(entity);
						}
						HorizontalListView modesList = overlayPanel.getModesList();
						FlavorListAdapter blendModeListAdapter = overlayPanel.getBlendModeListAdapter();
						if (modesList != null && blendModeListAdapter != null) {
							ArrayList list = overlayPanel.getUiConfigOverlay().blendModes;
							Intrinsics.checkNotNullExpressionValue(list, "uiConfigOverlay.blendModeList");
							Iterator iterator = list.iterator();
							Object selected;
							// Linear search for the first configured blend mode equal to f0. When
							// none matches, selected ends as null, and that null is passed to
							// setSelectedItem.
							while (true) {
								if (!iterator.hasNext()) {
									selected = null;
									break;
								}
								selected = iterator.next();
								BlendModeOption entity4 = (BlendModeOption) selected;
								if (entity4.blendMode == overlayPanel.getOverlaySettings().f0()) {
									break;
								}
							}
							blendModeListAdapter.setSelectedItem((FlavorItem) selected);
							modesList.smoothScrollToPosition(blendModeListAdapter.getSelectedPosition());
						}
						SeekSlider seekSlider = overlayPanel.getSeekSlider();
						if (seekSlider != null) {
							seekSlider.setValue(overlayPanel.getOverlaySettings().g0());
						}
						// The none option hides the slider and the mode bar; any other overlay
						// shows both and calls b(2000) on the settings observer.
						if (Intrinsics.areEqual("imgly_overlay_none", entity.name)) {
							overlayPanel.animateSeekSlider(false);
							overlayPanel.animateModeBar(false, false);
						} else {
							overlayPanel.animateSeekSlider(true);
							overlayPanel.animateModeBar(true, false);
							overlayPanel.getSettingsObserver().b(2000);
						}
					}
				}
				break;
		}
	}
}
