/*
 * Holds one static mapping from StickerLayerRenderer to the sticker package's
 * TransformCallRegistry, filled at class initialization.
 */
package app.assets.registry;

import java.util.HashMap;

import sticker.TransformCallRegistry;
import sticker.StickerLayerRenderer;

import app.config.CallRegistry;

public final class SettingsHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // Classes named TransformCallRegistry also exist in app.save and app.editor.panel; the
        // import decides which one this is.
        hashMap.put(StickerLayerRenderer.class, new TransformCallRegistry());
    }
}
