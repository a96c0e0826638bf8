/*
 * Turns raw angles from Android's OrientationEventListener into DeviceOrientation buckets and
 * passes each bucket to the subclass through onOrientationUpdate.
 */
package app.core;

import android.content.Context;
import android.view.OrientationEventListener;

import kotlin.jvm.internal.Intrinsics;

public abstract class OrientationTracker extends OrientationEventListener {

    public abstract void onOrientationUpdate(DeviceOrientation deviceOrientation);

    @Override
    public final void onOrientationChanged(int orientation) {
        // Negative angles, which Android reports as unknown orientation, produce no callback.
        if (orientation >= 0) {
            DeviceOrientation deviceOrientation = DeviceOrientation.PORTRAIT;
            // Angles 0–45 and 316–359 map to PORTRAIT, 46–135 to LANDSCAPE_270 and 226–315 to
            // LANDSCAPE_90. Angles 136–225 match no branch and stay PORTRAIT. For example, 100
            // gives LANDSCAPE_270 and 180 gives PORTRAIT.
            if (!(orientation >= 0 && orientation < 46)) {
                if (46 <= orientation && orientation < 136) {
                    deviceOrientation = DeviceOrientation.LANDSCAPE_270;
                } else if (136 > orientation || orientation >= 226) {
                    deviceOrientation = 226 <= orientation && orientation < 316 ? DeviceOrientation.LANDSCAPE_90 : deviceOrientation;
                }
            }
            onOrientationUpdate(deviceOrientation);
        }
    }

    public OrientationTracker(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
