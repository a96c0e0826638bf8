package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import java.util.Map;

/**
 * Hand-kept form of the factory that Hilt's processor generates into the app for
 * InternalFactoryFactory, whose constructor is package-private.
 */
public final class DefaultViewModelFactories_InternalFactoryFactory_Factory {
  private DefaultViewModelFactories_InternalFactoryFactory_Factory() {
  }

  public static DefaultViewModelFactories.InternalFactoryFactory newInstance(Map<Class<?>, Boolean> keySet,
      ViewModelComponentBuilder viewModelComponentBuilder) {
    return new DefaultViewModelFactories.InternalFactoryFactory(keySet, viewModelComponentBuilder);
  }
}
