/*
 * Holds one static mapping from BrushLayer to a ShowStateCallRegistry, filled once when the class
 * initializes.
 */
package app.assets.registry;

import java.util.HashMap;

import sticker.BrushLayer;
import sticker.ShowStateCallRegistry;

import app.config.CallRegistry;

public final class LayerHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // Only the exact BrushLayer key is present, so other layer classes get null here.
        hashMap.put(BrushLayer.class, new ShowStateCallRegistry());
    }
}
