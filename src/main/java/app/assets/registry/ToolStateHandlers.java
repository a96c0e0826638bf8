package app.assets.registry;

import java.util.HashMap;

import sticker.StickerRenderer;
import sticker.TransformFlipCallRegistry;

import app.config.CallRegistry;

/**
 * Holds one entry, keyed by StickerRenderer, filled when the class loads.
 */
public final class ToolStateHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        hashMap.put(StickerRenderer.class, new TransformFlipCallRegistry());
    }
}
