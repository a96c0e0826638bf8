/*
 * A single shared, stateless Function0 whose invoke always returns the FilterSettings class
 * object, so callers can supply that type lazily through one reused instance.
 */
package app.editor.panel;

import kotlin.jvm.functions.Function0;
import ly.img.android.pesdk.backend.model.state.FilterSettings;

/**
 * Supplies the FilterSettings class.
 */
public final class FilterSettingsClassSupplier implements Function0 {
    public static final FilterSettingsClassSupplier INSTANCE = new FilterSettingsClassSupplier();

    @Override
    public Object invoke() {
        return FilterSettings.class;
    }
}
