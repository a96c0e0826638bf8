/*
 * A zero-argument function whose shared instance returns the repository from
 * ServiceLocator.INSTANCE on each call. TouchMoveTracker wraps it in a synchronized lazy value.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigFactory extends Lambda implements Function0 {

    public static final ConfigFactory instance = new ConfigFactory();

    @Override
    public final Object invoke() {
        return ServiceLocator.INSTANCE.getRepository();
    }

    public ConfigFactory() {
        super(0);
    }
}
