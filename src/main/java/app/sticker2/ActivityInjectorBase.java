/*
 * Gathers the activity-level injection interfaces of the app, together with Hilt's activity
 * component, view-model factory entry point and fragment builder entry point, into one abstract
 * type that AppComponentImpl.ActivityCImpl extends and implements.
 */
package app.sticker2;

import dagger.hilt.internal.GeneratedComponent;
import app.sticker.StickerActivityInjector;
import app.sticker.StickerFragmentInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class ActivityInjectorBase implements EditImageCallback, GalleryInjector, LicenseInjector, ShareActivitySingleInjector, ShareActivityInjector, StickerActivityInjector, StickerFragmentInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ActivityComponent, GeneratedComponent {
}
