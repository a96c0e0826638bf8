/*
 * Holds one static mapping from AdjustmentToolPanel to a ColorCallRegistry, created once during
 * class initialization.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;

import app.config.CallRegistry;

import app.editor.panel.ColorCallRegistry;

public final class AdjustmentToolHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // Any other class key, subclasses of the panel included, gives null from get.
        hashMap.put(AdjustmentToolPanel.class, new ColorCallRegistry());
    }
}
