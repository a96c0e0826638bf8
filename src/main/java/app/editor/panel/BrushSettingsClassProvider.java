/*
 * Kotlin zero-argument function whose invoke always returns the BrushSettings class object, shared
 * through the single INSTANCE.
 */
package app.editor.panel;

import kotlin.jvm.functions.Function0;
import ly.img.android.pesdk.backend.model.state.BrushSettings;

public final class BrushSettingsClassProvider implements Function0 {

	public static final BrushSettingsClassProvider INSTANCE = new BrushSettingsClassProvider();

	@Override
	public Object invoke() {
		return BrushSettings.class;
	}
}
