/*
 * Kotlin zero-argument function whose invoke always returns the FrameSettings class object, shared
 * through the single INSTANCE.
 */
package app.editor.panel;

import kotlin.jvm.functions.Function0;
import ly.img.android.pesdk.backend.model.state.FrameSettings;

public final class FrameSettingsClassProvider implements Function0 {

	public static final FrameSettingsClassProvider INSTANCE = new FrameSettingsClassProvider();

	@Override
	public Object invoke() {
		return FrameSettings.class;
	}
}
