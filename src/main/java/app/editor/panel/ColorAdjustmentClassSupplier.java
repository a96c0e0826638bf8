/*
 * A single shared, stateless Function0 whose invoke always returns the ColorAdjustmentSettings
 * class object, so the type can be supplied on demand.
 */
package app.editor.panel;

import kotlin.jvm.functions.Function0;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;

public final class ColorAdjustmentClassSupplier implements Function0 {

    public static final ColorAdjustmentClassSupplier INSTANCE = new ColorAdjustmentClassSupplier();

    @Override
    public Object invoke() {
        return ColorAdjustmentSettings.class;
    }

}
