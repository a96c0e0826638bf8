/*
 * Maps FocusOverlay and RoxFocusOperation to their CallRegistry instances in a static map filled
 * once on class initialization.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;

import sticker.CallbackRegistry;
import sticker.FocusOverlay;

import app.config.CallRegistry;

import app.settings.calls.FocusCalls;

public final class FocusOperationHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // The sticker CallbackRegistry is stored under the app.config.CallRegistry value type, so
        // it has to be assignable to that type for this put to compile.
        hashMap.put(FocusOverlay.class, new CallbackRegistry());
        handlers.put(RoxFocusOperation.class, new FocusCalls());
    }
}
