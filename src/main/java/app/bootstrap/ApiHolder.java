/*
 * Wraps an ExcludedScreens, rejecting null and reading its activity and fragment class lists once
 * when constructed.
 */
package app.bootstrap;

import app.core.ExcludedScreens;

import kotlin.jvm.internal.Intrinsics;

public final class ApiHolder {
    public final ExcludedScreens api;

    public ApiHolder(ExcludedScreens api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
        this.api.getActivityClasses();
        this.api.getFragmentClasses();
    }
}
