/*
 * Runs one of two jobs, chosen by the integer type. Type 0 refreshes a data collector's recording
 * state under its lock. Any other type marks an editor dispatcher active. The target must be of
 * the class that its type expects, or the cast throws ClassCastException.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.editor.dispatch.EditorDispatcher;
import app.tracing.TraceFlags;
import enums.EnumOrdinals;

public final class RecordingRunnable implements Runnable {
	public final int type;
	public final Object target;

	public RecordingRunnable(Object target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final void run() {
		switch(type) {
			case 0:
				DataCollector dataCollector = (DataCollector)target;
				Intrinsics.checkNotNullParameter(dataCollector, "this$0");
				// Holding the collector's lock makes the check, the timestamp update, the state
				// update and the scheduling one step relative to other code that takes the same
				// lock.
				synchronized(dataCollector.lock) {
					Logger logger = Logger.instance;
					LogLevel logLevel = LogLevel.DEBUG;
					int state = logger.getLogState(8L, false, logLevel);
					switch (Logger.WhenMappings.logStateMapping[EnumOrdinals.ordinal(state)]) {
						case 1:
							logger.log(8L, logLevel, "VideoCaptureHandler", "startNewRecording() called, [logAspect: " + TraceFlags.toFlagString(8L) + "]");
							break;
						default:
							break;
					}

					boolean isRecording = dataCollector.isRecording();
					// While recording, the start time is reset to now. When not recording and
					// canRecord is false, the method returns before updateState and scheduleNext.
					if (isRecording) {
						dataCollector.startedAt.set(System.currentTimeMillis());
					} else if (!isRecording && !dataCollector.canRecord()) {
						return;
					}

					dataCollector.updateState(isRecording);
					dataCollector.scheduleNext();
				}

				return;
			default:
				EditorDispatcher dispatcher = (EditorDispatcher)target;
				int pendingId = EditorDispatcher.PENDING_ID;
				Intrinsics.checkNotNullParameter(dispatcher, "this$0");
				dispatcher.setActive(true);
				return;
		}
	}
}
