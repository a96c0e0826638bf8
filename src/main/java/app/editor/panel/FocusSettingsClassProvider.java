/*
 * Kotlin zero-argument function whose invoke always returns the FocusSettings class object, shared
 * through the single INSTANCE.
 */
package app.editor.panel;

import kotlin.jvm.functions.Function0;
import ly.img.android.pesdk.backend.model.state.FocusSettings;

public final class FocusSettingsClassProvider implements Function0 {

	public static final FocusSettingsClassProvider INSTANCE = new FocusSettingsClassProvider();

	@Override
	public Object invoke() {
		return FocusSettings.class;
	}
}
