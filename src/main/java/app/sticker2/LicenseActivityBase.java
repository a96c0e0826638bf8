package app.sticker2;

import app.function.Supplier;
import app.viewmodel.hilt.HiltViewModelFactories;

/**
 * Activity base that builds its component manager lazily and injects members once, when the
 * context becomes available.
 */
public abstract class LicenseActivityBase extends androidx.appcompat.app.c_2 implements Supplier {
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public LicenseActivityBase() {
        p0(new LicenseInjectCallback(this));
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
