/*
 * Base for the image-editing activity, built on ProgressHost. It supplies a Hilt activity
 * component and injects itself once, through EditImageInjectCallback, when the context becomes
 * available. It also gives Hilt's view-model factory what that factory needs. The component
 * manager is created once and reused. The factory wraps the superclass default. The creation
 * extras carry the application, this activity as both saved-state owner and store owner, and any
 * intent extras as default arguments.
 */
package app.sticker2;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import progress.ProgressHost;

public abstract class BaseHiltEditImageActivity extends ProgressHost implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * EditImageInjectCallback reads and sets this flag so that injection happens at most once.
     */
    public boolean injected = false;

    public BaseHiltEditImageActivity() {
        addOnContextAvailableListener(new EditImageInjectCallback(this));
        // Lets Hilt's view-model factory create SavedStateHandles (activity 1.2 does not do this).
        SavedStateHandleSupport.enableSavedStateHandles(this);
    }

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The arguments Hilt's view-model factory reads (saved-state owner, store owner, application,
     * intent extras); activity 1.2 does not supply them itself.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // A new extras object is built on every call, so each view model created sees the current
        // intent's extras.
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, getApplication());
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, this);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
        // Default arguments are set only when the launching intent carries a bundle; otherwise
        // that key stays unset.
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, getIntent().getExtras());
        }
        return extras;
    }
}
