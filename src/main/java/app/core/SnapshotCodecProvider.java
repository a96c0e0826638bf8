/*
 * Supplies a SnapshotCodec with no dependencies for ServiceLocator.SNAPSHOT_CODEC, which
 * RecorderProvider passes into each Recorder.
 */
package app.core;

public final class SnapshotCodecProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final SnapshotCodecProvider INSTANCE = new SnapshotCodecProvider();

    public SnapshotCodecProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SnapshotCodec();
    }
}
