/*
 * Builds a ViewModel through a dependency-injection component on each request. It stores the
 * lifecycle handle on the held component builder and creates a new view-model component from that
 * builder's singleton and retained components. It then looks up a provider keyed by the requested
 * class's name and returns a new instance, failing when no provider is registered for that name.
 */
package app.viewmodel.hilt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.b0;

import java.util.Objects;

import app.editor.dispatch.ParcelUtils;
import app.sticker2.AppComponentImpl;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import inject.Provider2;

public final class HiltViewModelCreator extends androidx.lifecycle.a_2 {
    public final ViewModelComponentBuilder entryPoint;

    public HiltViewModelCreator(ViewModelComponentBuilder viewModelComponentBuilder) {
        this.entryPoint = viewModelComponentBuilder;
    }

    @Override // androidx.lifecycle.a_2
    public final ViewModel d(Class cls, b0 handle) {
        // The builder passed to the constructor must be this concrete implementation, or the cast
        // throws ClassCastException on the first request.
        AppComponentImpl.ViewModelComponentBuilderImpl builder = (AppComponentImpl.ViewModelComponentBuilderImpl) this.entryPoint;
        Objects.requireNonNull(builder);
        // The handle is written onto the one shared builder, so each call overwrites the handle
        // left by the previous call.
        builder.handle = handle;
        Provider2<ViewModel> provider2 = (Provider2) ((HiltViewModelFactory.HiltViewModelEntryPoint) ParcelUtils.findComponent(new AppComponentImpl.ViewModelComponentImpl(builder.singletonComponent, builder.retainedComponent), HiltViewModelFactory.HiltViewModelEntryPoint.class)).viewModelProviders().get(cls.getName());
        if (provider2 != null) {
            return provider2.get();
        }
        // This is reached when the provider map has no entry under the exact class name, for
        // example a class outside the injected multi-binding.
        throw new IllegalStateException("Expected the @HiltViewModel-annotated class '" + cls.getName() + "' to be available in the multi-binding of @HiltViewModelMap but none was found.");
    }
}
