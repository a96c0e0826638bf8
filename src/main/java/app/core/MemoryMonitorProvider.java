/*
 * Supplies an OrientationAwareDispatcher, built with no arguments, for
 * ServiceLocator.MEMORY_MONITOR, which is the first argument RepositoryProvider resolves.
 */
package app.core;

public final class MemoryMonitorProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final MemoryMonitorProvider INSTANCE = new MemoryMonitorProvider();

    public MemoryMonitorProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new OrientationAwareDispatcher();
    }
}
