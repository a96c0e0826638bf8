/*
 * Kotlin zero-argument function whose invoke always returns the TrimSettings class object, shared
 * through the single INSTANCE.
 */
package app.editor.panel;

import kotlin.jvm.functions.Function0;
import ly.img.android.pesdk.backend.model.state.TrimSettings;

public final class TrimSettingsClassProvider implements Function0 {

	public static final TrimSettingsClassProvider INSTANCE = new TrimSettingsClassProvider();

	@Override
	public Object invoke() {
		return TrimSettings.class;
	}
}
