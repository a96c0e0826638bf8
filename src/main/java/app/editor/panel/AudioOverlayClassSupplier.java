/*
 * A single shared, stateless Function0 whose invoke always returns the AudioOverlaySettings class
 * object, so callers can obtain that type lazily.
 */
package app.editor.panel;

import kotlin.jvm.functions.Function0;
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings;

public final class AudioOverlayClassSupplier implements Function0 {
    public static final AudioOverlayClassSupplier INSTANCE = new AudioOverlayClassSupplier();

    @Override
    public Object invoke() {
        return AudioOverlaySettings.class;
    }
}
