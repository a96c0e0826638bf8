/*
 * A single shared, stateless Function0 whose invoke always returns the TransformSettings class
 * object, so callers can obtain that type through one reused instance.
 */
package app.editor.panel;

import kotlin.jvm.functions.Function0;
import ly.img.android.pesdk.backend.model.state.TransformSettings;

/**
 * Supplies the TransformSettings class.
 */
public final class TransformSettingsClassSupplier implements Function0 {
    public static final TransformSettingsClassSupplier INSTANCE = new TransformSettingsClassSupplier();

    @Override
    public Object invoke() {
        return TransformSettings.class;
    }
}
