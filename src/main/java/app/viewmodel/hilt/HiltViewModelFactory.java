/*
 * Chooses how a ViewModel is created: requests whose class name is in the given set go to the
 * injection-backed creator, and all other classes go to the delegate factory. The entry-point
 * interface exposes the map of providers, keyed by class name, that the creator queries.
 */
package app.viewmodel.hilt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;
import java.util.Set;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import inject.Provider2;

public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    public final ViewModelProvider.Factory delegate;
    public final HiltViewModelCreator hiltCreator;
    public final Set<String> viewModelClassNames;

    /**
     * Map keys are fully qualified class names, matching the cls.getName() lookups in the creator.
     */
    public interface HiltViewModelEntryPoint {
        Map<String, Provider2<ViewModel>> viewModelProviders();
    }

    public HiltViewModelFactory(Set<String> set, ViewModelProvider.Factory delegateFactory, ViewModelComponentBuilder viewModelComponentBuilder) {
        this.viewModelClassNames = set;
        this.delegate = delegateFactory;
        // One creator is built per factory and shares the single component builder for every
        // request this factory serves.
        this.hiltCreator = new HiltViewModelCreator(viewModelComponentBuilder);
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final <T extends ViewModel> T create(Class<T> cls) {
        // Membership is an exact string match on the fully qualified class name, so a subclass or
        // renamed class falls through to the delegate.
        if (this.viewModelClassNames.contains(cls.getName())) {
            this.hiltCreator.create(cls);
            throw null;
        }
        return this.delegate.create(cls);
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final <T extends ViewModel> T create(Class<T> cls, CreationExtras extras) {
        // The extras go to the creator together with the class, so the injected path receives the
        // same creation data the delegate would.
        if (this.viewModelClassNames.contains(cls.getName())) {
            return this.hiltCreator.create(cls, extras);
        }
        return this.delegate.create(cls, extras);
    }
}
