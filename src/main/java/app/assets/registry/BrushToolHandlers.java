/*
 * Holds one static mapping from BrushToolPanel to a BrushCallRegistry, filled once when the class
 * initializes.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.BrushToolPanel;

import app.config.CallRegistry;

import app.editor.panel.BrushCallRegistry;

public final class BrushToolHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // One registry instance is shared by every lookup of this key.
        hashMap.put(BrushToolPanel.class, new BrushCallRegistry());
    }
}
