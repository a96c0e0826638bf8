/*
 * Holds one static mapping from ImageFilterViewHolder to the editor.panel FilterCallRegistry,
 * created once during class initialization.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;

import app.config.CallRegistry;

import editor.panel.FilterCallRegistry;

public final class ImageFilterViewHolderHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // This FilterCallRegistry is the editor.panel class, not the app.filter class of the same
        // name used in FilterOperationHandlers.
        hashMap.put(ImageFilterViewHolder.class, new FilterCallRegistry());
    }
}
