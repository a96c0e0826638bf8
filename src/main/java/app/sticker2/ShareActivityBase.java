package app.sticker2;

import app.function.Supplier;
import app.viewmodel.hilt.HiltViewModelFactories;

/**
 * Activity base for ShareActivity. The component manager is built lazily on first get, and
 * injection runs once when the context becomes available.
 */
public abstract class ShareActivityBase extends androidx.appcompat.app.c_2 implements Supplier {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ShareActivityBase() {
        p0(new ShareActivityInjectCallback(this));
    }

    @Override // app.function.Supplier
    public final Object get() {
        // A volatile field plus double-checked locking ensures concurrent get calls create only
        // one manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.p();
    }

    @Override
    public final androidx.lifecycle.k0_2.b_2 I() {
        return HiltViewModelFactories.create(this, super.I());
    }
}
