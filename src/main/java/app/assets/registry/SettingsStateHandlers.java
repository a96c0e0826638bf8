/*
 * Holds one static mapping from OverlayRenderer to a SaveStateCallRegistry, created once when the
 * class initializes.
 */
package app.assets.registry;

import java.util.HashMap;

import sticker.OverlayRenderer;
import sticker.SaveStateCallRegistry;

import app.config.CallRegistry;

public final class SettingsStateHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // A lookup needs the exact OverlayRenderer class; subclasses get null.
        hashMap.put(OverlayRenderer.class, new SaveStateCallRegistry());
    }
}
