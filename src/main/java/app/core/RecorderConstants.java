/*
 * Chooses once, when the class loads, between the real and the no-op recorder according to
 * FeatureFlags.ENABLED, and exposes RealRecorder's store whichever recorder is chosen.
 */
package app.core;

public final class RecorderConstants {
    public static final RecordingStore recordingStore;
    public static final CloseableKeyed recorder;

    static {
        CloseableKeyed recorder1;
        if (FeatureFlags.ENABLED) {
            recorder1 = RealRecorder.INSTANCE;
        } else {
            recorder1 = NoOpRecorder.INSTANCE;
        }
        recorder = recorder1;
        // Only loads the instance; the value itself is not used.
        Bootstrap bootstrap = Bootstrap.INSTANCE;
        recordingStore = RealRecorder.recordingStore;
    }
}
