package app.sticker2;

import dagger.hilt.internal.GeneratedComponent;
import app.sticker.StickerActivityInjector;
import app.sticker.StickerFragmentInjector;
import app.viewmodel.hilt.ViewModelFactoryBuilders;

/**
 * No members. It groups the activity injector interfaces, so ActivityCImpl implements them all
 * through one base class.
 */
public abstract class ActivityInjectorBase implements EditImageCallback, GalleryInjector, LicenseInjector, ShareActivitySingleInjector, ShareActivityInjector, StickerActivityInjector, StickerFragmentInjector, ViewModelFactoryBuilders.ViewModelFactoryEntryPoint, dagger.hilt.android.internal.managers.f_2.a_2, GeneratedComponent {
}
