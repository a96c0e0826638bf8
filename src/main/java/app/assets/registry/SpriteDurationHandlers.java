/*
 * Holds one static mapping from the sprite-duration tool panel to a SpriteDurationCalls instance,
 * created once during class initialization.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

import app.config.CallRegistry;

import sprite.SpriteDurationCalls;

public final class SpriteDurationHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // The key class comes from a separate sprite-duration package, so class initialization
        // here fails with NoClassDefFoundError if that class is absent at runtime.
        hashMap.put(SpriteDurationToolPanel.class, new SpriteDurationCalls());
    }
}
