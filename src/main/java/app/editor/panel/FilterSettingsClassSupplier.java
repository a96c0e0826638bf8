package app.editor.panel;

import functions.Function02;
import ly.img.android.pesdk.backend.model.state.FilterSettings;

/**
 * Supplies the FilterSettings class.
 */
public final class FilterSettingsClassSupplier implements Function02 {
    /**
     * Returns the class object itself, not an instance. The shared INSTANCE serves every caller.
     */
    public static final FilterSettingsClassSupplier INSTANCE = new FilterSettingsClassSupplier();

    @Override
    public Object invoke() {
        return FilterSettings.class;
    }
}
