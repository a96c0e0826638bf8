/*
 * One class with no fields that implements several unrelated callback and factory interfaces, each
 * method a small adapter: building Kotlin lazies, supplying config values, creating a component,
 * releasing a resource, turning a binder into an app update service, making a sorted set and
 * resolving a key. Having no state, its six static instances differ only by identity, and any of
 * them serves every interface. The two-argument constructor stores neither argument.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

import java.util.TreeSet;

import kotlin.NoWhenBranchMatchedException;

import ads.Releasable;
import ads.ResourceCallback;
import app.assets.values.EnumChecks;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.RestrictedComponentContainer;
import app.telemetry.FirelogEventSetup;
import app.view.util.ConfigFlags;
import app.view.util.ConfigHolder;
import app.view.util.ConfigListener;
import app.view.util.ConfigSource;
import appupdate.AppUpdateServiceProxy;
import appupdate.AppUpdateServiceStub;
import appupdate.BinderConverter;
import appupdate.IAppUpdateService;
import callbacks.Callback;
import enums.ArrayFactory;
import flags.FlagSupplier;
import kotlin.jvm.functions.Function0;
import keys.Key;
import keys.KeyResolver;
import registry.ComponentDependency;
import kotlin.Lazy;
import kotlin.SafePublicationLazyImpl;
import kotlin.SynchronizedLazyImpl;
import kotlin.UnsafeLazyImpl;

public class SharedFactory implements ConfigListener, ConfigSource, Callback, BinderConverter, ResourceCallback, KeyResolver, ComponentFactory {
    public static final SharedFactory INSTANCE = new SharedFactory();
    public static final SharedFactory DEFAULT_INSTANCE = new SharedFactory();
    public static final SharedFactory SYNCHRONIZED_INSTANCE = new SharedFactory();
    public static final SharedFactory UNSAFE_INSTANCE = new SharedFactory();
    public static final SharedFactory TREE_INSTANCE = new SharedFactory();
    public static final SharedFactory SIMPLE_INSTANCE = new SharedFactory();

    public SharedFactory() {
    }

    /**
     * The mode is fixed at 3, so every call takes the same branch. Of the three choices,
     * SynchronizedLazyImpl runs the initializer once under a lock, SafePublicationLazyImpl may run
     * it on several threads but publishes one value, and UnsafeLazyImpl has no thread guarding.
     */
    public static final Lazy createLazy(Function0 initializer) {
        EnumChecks.checkNotNull(3, "mode");
        Intrinsics.l(initializer, "initializer");
        Lazy lazyT;
        switch (ArrayFactory.ordinal(3)) {
            case 0:
                lazyT = new SynchronizedLazyImpl<>(initializer);
                break;
            case 1:
                lazyT = new SafePublicationLazyImpl<>(initializer);
                break;
            case 2:
                lazyT = new UnsafeLazyImpl<>(initializer);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return lazyT;
    }

    @Override
    public Object getMaxRetries() {
        ConfigHolder holder = ConfigFlags.DEFAULT;
        // The supplier's long is narrowed to int, keeping only its low 32 bits: 4294967299 becomes
        // 3.
        return (int) FlagSupplier.INSTANCE.get().longValue();
    }

    public SharedFactory(SessionEventHandler sessionEventHandler, ConfigurationHandler configurationHandler) {
        Intrinsics.l(sessionEventHandler, "sessionEventHandler");
        Intrinsics.l(configurationHandler, "configurationHandler");
    }

    /**
     * The initializer runs at most once, on the first access to the value, under the lazy's lock.
     */
    public static final Lazy createSynchronizedLazy(Function0 initializer) {
        Intrinsics.l(initializer, "initializer");
        return new SynchronizedLazyImpl<>(initializer);
    }

    @Override
    public String getDefaultValue(String str, String str2) {
        return null;
    }

    @Override
    public Object create(ComponentContainer container) {
        // The container must be a RestrictedComponentContainer or the cast throws
        // ClassCastException; each call returns a new FirelogEventSetup.
        ComponentDependency dependency = ((RestrictedComponentContainer) container).get(ComponentDependency.class);
        return new FirelogEventSetup();
    }

    /**
     * The resource must be Releasable; anything else throws ClassCastException.
     */
    @Override
    public void accept(Object resource) {
        ((Releasable) resource).release();
    }

    /**
     * A null binder gives null. queryLocalInterface returns the service object itself when it
     * lives in this process and is an IAppUpdateService; otherwise the binder is wrapped in
     * AppUpdateServiceProxy, which forwards calls across it.
     */
    @Override
    public Object createEntityAppUpdateService(IBinder iBinder) {
        int marker = AppUpdateServiceStub.MARKER;
        IAppUpdateService service;
        if (iBinder == null) {
            service = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
            service = queryLocalInterface instanceof IAppUpdateService ? (IAppUpdateService) queryLocalInterface : new AppUpdateServiceProxy(iBinder);
        }
        return service;
    }

    public void setFlag(boolean enabled) {
    }

    /**
     * Returns a new empty TreeSet on each call, ordered naturally, so its elements must be
     * Comparable.
     */
    @Override
    public Object createSortedSet() {
        return new TreeSet<>();
    }

    public void setOption(boolean enabled) {
    }

    @Override
    public Object resolve(Key key) {
        return key.getValue();
    }
}
