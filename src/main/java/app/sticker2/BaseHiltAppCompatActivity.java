package app.sticker2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.function.Supplier;
import app.viewmodel.hilt.HiltViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class BaseHiltAppCompatActivity extends AppCompatActivity implements Supplier {
    /**
     * volatile, so a thread that passes the unlocked null check in get() sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager hiltManager;
    public final Object lock = new Object();
    /**
     * Set once by GalleryInjectCallback and never reset, so injection runs at most once per
     * instance.
     */
    public boolean injected = false;

    public BaseHiltAppCompatActivity() {
        p0(new GalleryInjectCallback(this));
    }

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object get() {
        if (this.hiltManager == null) {
            synchronized (this.lock) {
                if (this.hiltManager == null) {
                    this.hiltManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.hiltManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory I() {
        // Wraps the factory from super.I() rather than replacing it.
        return HiltViewModelFactories.createFactory(this, super.I());
    }
}
