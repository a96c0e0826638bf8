/*
 * Holds one static mapping from OverlayViewHolder to the editor.panel OverlayCallRegistry, created
 * once at class initialization.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;

import app.config.CallRegistry;

import editor.panel.OverlayCallRegistry;

public final class OverlayViewHolderHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // The same registry object is returned on every lookup of this key.
        hashMap.put(OverlayViewHolder.class, new OverlayCallRegistry());
    }
}
