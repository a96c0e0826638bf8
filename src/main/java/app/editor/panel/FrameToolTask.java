/*
 * Task that copies the current crop aspect onto the frame tool panel, then re-filters the panel's
 * item list A with a predicate built from that same panel.
 */
package app.editor.panel;

import app.config.StateHost;
import app.util.list.KeyedFilteredList;
import filters.FrameItemPredicate;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class FrameToolTask extends ThreadUtils.f_2 {

	public final FrameToolPanel panel;
	public final StateHost stateStore;

	public FrameToolTask(FrameToolPanel panel, StateHost stateStore) {
		this.panel = panel;
		this.stateStore = stateStore;
	}

	@Override
	public final void run() {
		FrameToolPanel panel = this.panel;

		// The aspect is written to the panel before the predicate, which holds that same panel, is
		// installed and the list synced.
		TransformSettings crop = stateStore.getState(TransformSettings.class);
		panel.y = crop.getAspect();
		FrameItemPredicate blackListEntity = new FrameItemPredicate(panel);

		KeyedFilteredList dataList = panel.A;
		// The predicate must be set before syncItems, or the sync would run with whatever
		// predicate the list held before.
		dataList.setPredicate(blackListEntity);
		dataList.syncItems();

	}
}
