/*
 * Returns the app's primary locale from the app context's resource configuration: the first entry
 * of the locale list on API 24 and later, the single locale field before that.
 */
package app.core;

import android.os.Build;

import app.util.reflect.FunctionBase;
import kotlin.jvm.functions.Function0;

public final class LocaleProvider extends FunctionBase implements Function0 {
    public static final LocaleProvider INSTANCE = new LocaleProvider();

    public LocaleProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Build.VERSION.SDK_INT >= 24 ? AppContextHolder.INSTANCE.getContext().getResources().getConfiguration().getLocales().get(0) : AppContextHolder.INSTANCE.getContext().getResources().getConfiguration().locale;
    }
}
