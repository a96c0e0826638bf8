/*
 * Exposes the display density scale factor as a lazily computed value. The density field delegates
 * to the shared DensityProvider instance, which reads the factor from system resources the first
 * time the value is requested.
 */
package app.core;

import android.content.res.Resources;
import app.util.reflect.FunctionBase;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class DisplayDensity {
    // System display density, read on first use
    public static final Lazy density = (Lazy) SharedFactory.lazy(DensityProvider.INSTANCE);

    public static final class DensityProvider extends FunctionBase implements Function0<Float> {
        public static final DensityProvider INSTANCE = new DensityProvider();

        public DensityProvider() {
            super(0);
        }

        @Override
        public final Float invoke() {
            return Float.valueOf(Resources.getSystem().getDisplayMetrics().density);
        }
    }
}
