/*
 * Watches global layout passes of a view to detect when the on-screen keyboard appears or
 * disappears. Each pass measures the visible window frame against the root view height. Only when
 * the shown or hidden state flips does it update the shared SnapshotCodec and work out the
 * keyboard frame. It then logs the change at debug level and, if feature bit 64 is enabled,
 * appends a VisibilityEvent to the current session record.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import java.util.Objects;
import arrays.ArrayFactory;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final View view;
	public final SnapshotCodec keyboardState;
	public final SnapshotCodec.LayoutListener callback;
	public final Rect visibleFrame;

	public KeyboardVisibilityListener(View view, SnapshotCodec keyboardState, SnapshotCodec.LayoutListener callback) {
		this.view = view;
		this.keyboardState = keyboardState;
		this.callback = callback;
		this.visibleFrame = new Rect();
	}

	@Override
	public final void onGlobalLayout() {
		this.view.getWindowVisibleDisplayFrame(this.visibleFrame);
		int viewHeight = this.view.getRootView().getHeight();
		// The keyboard counts as shown when more than 15% of the root view is covered.
		boolean isKeyboardVisible = (double)(viewHeight - this.visibleFrame.height()) > (double)viewHeight * 0.15D;
		// Repeated layouts that keep the same state do nothing, so each show or hide yields one
		// log line and at most one event.
		if(isKeyboardVisible != this.keyboardState.visible) {
			SnapshotCodec keyboardState = this.keyboardState;
			keyboardState.visible = isKeyboardVisible;
			SnapshotCodec.LayoutListener callback = this.callback;
			// Type 1 stands for shown and 2 for hidden.
			int type = isKeyboardVisible?1:2;
			Rect frame = this.visibleFrame;
			Objects.requireNonNull(keyboardState);
			ViewRect viewFrame;
			if(isKeyboardVisible){
				// The keyboard frame spans the visible width from the visible bottom edge to the
				// root bottom; e.g. a bottom of 1200 in a 2000 px root gives height 800. The frame
				// is saved so a later hide can report it.
				ViewRect savedFrame = new ViewRect(frame.left, frame.bottom, frame.right - frame.left, viewHeight - frame.bottom);
				keyboardState.frame = savedFrame;
				viewFrame = new ViewRect(savedFrame.x, savedFrame.y, savedFrame.width, savedFrame.height);
			}
			else{
				// On hide, the frame saved at the last show is reported, or an all-zero rect if no
				// show has been seen.
				viewFrame = keyboardState.frame !=null ? keyboardState.frame : new ViewRect(0, 0, 0, 0);
			}

			// The callback must be an AutomaticEventDetection, or this cast throws.
			AutomaticEventDetection detection = (AutomaticEventDetection)callback;
			Objects.requireNonNull(detection);
			Logger logger  = Logger.INSTANCE;
			int level = ArrayFactory.ordinal(logger.isLoggable((long) 32, true, LogLevel.DEBUG));

			switch(Logger.LogMapping.$EnumSwitchMapping$0[level]) {
				case 1:
					String message = "onVisibilityChanged() called with: type = " + CameraStrings.visibilityName(type) + ", viewFrame = " + DebugFormatKt.format(viewFrame);
					logger.log((long) 32, LogLevel.DEBUG, "AutomaticEventDetectionHandler", androidx.activity.h_2.b(32L, new StringBuilder().append(message).append(", [logAspect: "), ']'));
					break;
				default:
					break;
			}
			getRecord:
			{
				SessionEventHandler eventHandler = detection.sessionHandler.eventHandler;
				VisibilityEvent event = new VisibilityEvent(type, viewFrame, new EventMetadata(0L, null, null, 15));
				Objects.requireNonNull(eventHandler);
				// When bit 64 is off the event is dropped after logging; it is also dropped when
				// there is no current record.
				if(!eventHandler.features.isEnabled(64L)){
					break getRecord;
				}
				SessionRecord record =  eventHandler.getRecord();
				if(record !=null) {
					record.events.add(event);
				}
			}


		}

	}

}
