/*
 * Combines Hilt's activity-retained component with its activity-builder and retained-lifecycle
 * entry points into one abstract type, which AppComponentImpl.ActivityRetainedComponentBuilder
 * extends as the retained level.
 */
package app.sticker2;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

public abstract class FragmentInjectorBase implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
