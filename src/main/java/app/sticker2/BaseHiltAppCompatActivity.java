/*
 * Base activity that hands out its Hilt activity component and injects itself once its context is
 * available. The constructor registers a GalleryInjectCallback, which on the first context event
 * calls generatedComponent() and casts the result to GalleryInjector. The component manager is
 * created once and then shared through the volatile field and the lock. View models get Hilt's
 * factory, which wraps the AppCompat default.
 */
package app.sticker2;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class BaseHiltAppCompatActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread reading a non-null manager outside the lock also sees it fully
     * built.
     */
    public volatile ActivityComponentManager hiltManager;
    public final Object lock = new Object();
    /**
     * GalleryInjectCallback sets this flag before injecting.
     */
    public boolean injected = false;

    public BaseHiltAppCompatActivity() {
        addOnContextAvailableListener(new GalleryInjectCallback(this));
    }

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object generatedComponent() {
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
