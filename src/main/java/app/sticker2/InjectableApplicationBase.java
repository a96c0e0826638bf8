package app.sticker2;

import com.velrelia.stickereditor.MyApplication;

import app.function.Supplier;

import multidex.BaseApplication;

public abstract class InjectableApplicationBase extends BaseApplication implements Supplier {
    public final dagger.hilt.android.internal.managers.d_2 componentManager;

    public InjectableApplicationBase() {
        this.componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e() {
        });
    }

    /**
     * Members are injected before super.onCreate, so they are already set for anything
     * super.onCreate triggers.
     */
    @Override // android.app.Application
    public void onCreate() {
        ((AppInjector) this.componentManager.p()).inject((MyApplication) this);
        super.onCreate();
    }

    @Override // app.function.Supplier
    public final Object get() {
        return this.componentManager.p();
    }
}
