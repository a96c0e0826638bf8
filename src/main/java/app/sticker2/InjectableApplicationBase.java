/*
 * Base application that builds the dependency injection component and injects the application
 * before the rest of its startup. The component comes from a supplier that the manager calls on
 * first request. The supplier wraps this application in a context module and adds a new
 * CoroutineHelper.
 */
package app.sticker2;

import com.velrelia.stickereditor.MyApplication;

import androidx.multidex.MultiDexApplication;

import app.view.util.CoroutineHelper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableApplicationBase extends MultiDexApplication implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager;

    public InjectableApplicationBase() {
        this.componentManager = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                return new AppComponentImpl(new ApplicationContextModule(InjectableApplicationBase.this), new CoroutineHelper());
            }
        });
    }

    @Override // android.app.Application
    public void onCreate() {
        ((AppInjector) this.componentManager.generatedComponent()).inject((MyApplication) this);
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }
}
