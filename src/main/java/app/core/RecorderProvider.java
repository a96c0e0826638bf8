/*
 * Builds the Recorder held by ServiceLocator.RECORDER from Database, SnapshotCodec, the
 * CrashReporter in APP_STATE, the SessionHandlers in CONTEXT_BINDER and ActivityTracker, which
 * also needs Database.
 */
package app.core;

public final class RecorderProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final RecorderProvider INSTANCE = new RecorderProvider();

    public RecorderProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Recorder(ServiceLocator.INSTANCE.getDatabase(), ServiceLocator.SNAPSHOT_CODEC.getValue(), ServiceLocator.APP_STATE.getValue(), ServiceLocator.CONTEXT_BINDER.getValue(), ServiceLocator.ACTIVITY_TRACKER.getValue());
    }
}
