/*
 * Stand-in for the photo-editor SDK's license.AppContext: the application context the SDK keeps
 * (set by the first StateHandler), its resources, the bundle id and the SDK version.
 */
package license;

import android.content.Context;
import android.content.res.Resources;

public final class AppContext {
    public static final String SDK_VERSION = "8.0.0";

    private static volatile Context context;

    private AppContext() {
    }

    public static void init(Context ctx) {
        if (ctx != null) context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("AppContext not initialised");
        return context;
    }

    public static Context get() {
        return getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context getApplicationContext() {
        return getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static Resources getAppResources() {
        return getResources();
    }

    public static Resources getAppResource() {
        return getResources();
    }

    public static String getBundleIdentifier() {
        return getContext().getPackageName();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
