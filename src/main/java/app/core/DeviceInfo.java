/*
 * Singleton exposing device identity: a device name built from Build fields, plus lazy delegates
 * for package info and locale created from their provider functions during class initialization.
 */
package app.core;

import android.os.Build;

import app.lazy.LazyValue;

public final class DeviceInfo implements LogSink {
    public static final LazyValue locale$delegate;
    public static final LazyValue packageInfo$delegate;
    public static final DeviceInfo INSTANCE;

    static {
        INSTANCE = new DeviceInfo();
        packageInfo$delegate = (LazyValue) SharedFactory.createSynchronizedLazy(PackageInfoProvider.INSTANCE);
        locale$delegate = (LazyValue) SharedFactory.createSynchronizedLazy(LocaleProvider.INSTANCE);
    }

    public final String getDeviceName() {
        // Manufacturer and model are joined by one space, e.g. "a" and "b" give "a b".
        return Build.MANUFACTURER + ' ' + Build.MODEL;
    }
}
