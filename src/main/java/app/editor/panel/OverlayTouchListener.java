/*
 * Touch listener that calls b(2000) on the overlay panel's settings observer for every touch
 * event. It returns false, so the event is not consumed and the view's normal handling still runs.
 */
package app.editor.panel;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.ui.panels.OverlayToolPanel;

public final class OverlayTouchListener implements View.OnTouchListener {

	/**
	 * The overlay panel.
	 */
	public final OverlayToolPanel overlayPanel;

	public OverlayTouchListener(OverlayToolPanel overlayPanel) {
		this.overlayPanel = overlayPanel;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		OverlayToolPanel overlayPanel = this.overlayPanel;
		Intrinsics.checkNotNullParameter(overlayPanel, "this$0");
		overlayPanel.getSettingsObserver().b(2000);
		return false;
	}
}
