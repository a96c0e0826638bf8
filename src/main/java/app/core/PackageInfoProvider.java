/*
 * Function that fetches this app's PackageInfo through the app context's PackageManager with flag
 * 128, serving as the source for DeviceInfo's lazy package info.
 */
package app.core;

import android.content.pm.PackageManager;

import app.util.reflect.FunctionBase;
import kotlin.jvm.functions.Function0;

public final class PackageInfoProvider extends FunctionBase implements Function0 {
    public static final PackageInfoProvider INSTANCE = new PackageInfoProvider();

    public PackageInfoProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        try {
            PackageManager packageManager = AppContextHolder.INSTANCE.getContext().getPackageManager();
            DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
            return packageManager.getPackageInfo(AppContextHolder.INSTANCE.getContext().getPackageName(), 128);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields null rather than an exception, so consumers must
            // handle null.
            return null;
        }
    }
}
