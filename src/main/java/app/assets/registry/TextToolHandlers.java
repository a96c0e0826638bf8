package app.assets.registry;

import java.util.HashMap;

import sticker.FlipCallRegistry;
import sticker.TextLayerRenderer;

import app.config.CallRegistry;

/**
 * Holds one entry, keyed by TextLayerRenderer, set once at class load.
 */
public final class TextToolHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        hashMap.put(TextLayerRenderer.class, new FlipCallRegistry());
    }
}
