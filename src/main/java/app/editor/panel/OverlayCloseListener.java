/*
 * Listener that, on each call, ignores the enum value it receives and calls animateModeBar(false,
 * true) on the overlay panel it was built with.
 */
package app.editor.panel;

import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.ui.panels.OverlayToolPanel;

public final class OverlayCloseListener implements ly.img.android.pesdk.utils.s0_2.a_2<Enum> {

	/**
	 * The overlay panel.
	 */
	public final OverlayToolPanel overlayPanel;

	public OverlayCloseListener(OverlayToolPanel overlayPanel) {
		this.overlayPanel = overlayPanel;
	}

	@Override
	public final void c(Enum state) {
		OverlayToolPanel overlayPanel = this.overlayPanel;
		Intrinsics.checkNotNullParameter(overlayPanel, "this$0");
		overlayPanel.animateModeBar(false, true);
	}
}
