/*
 * Reacts to an orientation update by reading the current orientation of the activity that the
 * focus tracker references. When that reading differs from the tracker's last tracked orientation,
 * it may log the change at debug level, depending on the logger's state for aspect 512. It then
 * stores the new orientation in the tracker.
 */
package app.core;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.Reference;

import app.tracing.TraceFlags;
import enums.EnumOrdinals;

public final class OrientationListener extends OrientationTracker {

	public final FocusTracker tracker;

	public OrientationListener(@NotNull Activity activity, @NotNull FocusTracker tracker) {
		super(activity);
		this.tracker = tracker;
	}

	@Override
	public final void onOrientationUpdate(@NotNull DeviceOrientation newOrientation) {
		Activity activity;
		Reference<Activity> reference = tracker.getActivityReference();
		// Nothing happens when the tracker holds no reference or the referenced activity has been
		// cleared.
		if (reference != null && (activity = reference.get()) != null) {
			Orientation activityOrientation = OrientationReader.read(activity);
			// A null reading from OrientationReader ends the update with no change.
			if (activityOrientation != null) {
				// The comparison uses !=, which compares references. An identical reading leaves
				// the tracker untouched and logs nothing.
				if (activityOrientation != tracker.getLastTrackedOrientation()) {
					Logger logger = Logger.instance;
					LogLevel logLevel = LogLevel.DEBUG;
					int state = logger.getLogState(512L, false, logLevel);
					switch (Logger.WhenMappings.logStateMapping[EnumOrdinals.ordinal(state)]) {
						case 1:
							logger.log(512L, logLevel, "AutomaticEventDetectionHandler", "onChanged() tracking automatically detected orientation change: activityOrientation = " + activityOrientation + ", lastTrackedOrientation = " + tracker.getLastTrackedOrientation() + ", [logAspect: " + TraceFlags.toFlagString(512L) + "]");
							break;
						default:
							break;
					}
					tracker.setOrientation(activityOrientation);
				}
			}
		}
	}
}
