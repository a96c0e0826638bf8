package app.sticker2;

import dagger.hilt.internal.GeneratedComponent;
import components.FragmentInjector;

/**
 * No members. Collects the interfaces that ActivityRetainedComponentBuilder implements.
 */
public abstract class FragmentInjectorBase implements FragmentInjector, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, GeneratedComponent {
}
