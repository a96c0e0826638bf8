/*
 * Gives each sticker grid fragment its layout and a lazily built component. On attach, that
 * component is cast to StickerListener and injects the fragment. The framework's view callback is
 * sealed, so subclasses receive the view but not the saved state.
 */
package app.sticker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import thug.life.photo.sticker.maker.R;

/**
 * Fragment base of one sticker grid (layout fragment_sticker): injects the fragment once when it
 * is attached and hands the created view to onViewCreated(View).
 */
public abstract class BaseStickerFragment extends Fragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseStickerFragment() {
        super(R.layout.fragment_sticker);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The flag stops a second attach of the same instance from injecting again. The cast to
        // StickerFragment throws ClassCastException for any other subclass.
        if (!injected) {
            injected = true;
            ((StickerListener) generatedComponent()).injectDialogFragment((StickerFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // volatile double-checked locking creates the manager only once across threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses override this one-argument form because the two-argument one is final, so
        // they never see savedInstanceState.
        onViewCreated(view);
    }

    public abstract void onViewCreated(View view);
}
