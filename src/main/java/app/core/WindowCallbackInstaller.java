/*
 * Installs a touch-tracking window callback by wrapping the window's current callback. Repeat
 * calls do not wrap it twice. install returns 1 when it installs the wrapper and 2 when one is
 * already present.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class WindowCallbackInstaller extends BaseInputHandler {

    public final Window window;
    public final View view;

    @Override
    public final int install(BaseInputHandler.EventBus eventBus, BaseInputHandler.EventChannel eventChannel, BaseInputHandler.EventFilter eventFilter) {
        Window.Callback callback = this.window.getCallback();
        // An existing TouchEventWindowCallback means this window is already wrapped. Returning 2
        // without changes prevents nested wrappers.
        if (callback instanceof TouchEventWindowCallback) {
            return 2;
        }
        Window window = this.window;
        Context context = window.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "window.context");
        // A window with no callback throws here, before anything is installed.
        Intrinsics.checkNotNullExpressionValue(callback, "localCallback");
        WeakReference<Window> windowRef = new WeakReference<>(this.window);
        // The view is optional: without one the wrapper receives a null reference. The window and
        // view are held weakly, so the wrapper alone does not keep them reachable.
        WeakReference<View> viewRef = this.view == null ? null : new WeakReference<>(this.view);
        window.setCallback(new TouchEventWindowCallback(context, callback, eventBus, eventChannel, eventFilter, windowRef, viewRef));
        return 1;
    }

    public WindowCallbackInstaller(Window window, View view) {
        Intrinsics.checkNotNullParameter(window, "window");
        this.window = window;
        this.view = view;
    }
}
