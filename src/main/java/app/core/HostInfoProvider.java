/*
 * Shared no-argument function that returns whatever HostInfoFactory.create produces each time it
 * is invoked; the raw Function0 makes the result type Object.
 */
package app.core;

import info.HostInfoFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HostInfoProvider extends Lambda implements Function0 {

    public static final HostInfoProvider INSTANCE = new HostInfoProvider();

    public HostInfoProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return HostInfoFactory.create();
    }
}
