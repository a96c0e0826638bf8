/*
 * Builds the Database from the ActivityHolder repository and the RecordingConfigurator identity.
 * The repository is read first, and it reads identity itself, so both exist before the constructor
 * runs.
 */
package app.core;

public final class DatabaseProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    public DatabaseProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Database(ServiceLocator.INSTANCE.getRepository(), ServiceLocator.INSTANCE.getIdentity());
    }
}
