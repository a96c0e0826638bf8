/*
 * Holds one static mapping from ImglyDummyView to a registry instance, created once at class
 * initialization.
 */
package app.assets.registry;

import com.velrelia.stickereditor.imgly.ImglyDummyView;

import java.util.HashMap;

import app.config.CallRegistry;

public final class ImglyDummyViewHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // The qualified name is needed because CallRegistry already refers to the imported
        // app.config interface.
        hashMap.put(ImglyDummyView.class, new app.sticker.imgly.CallRegistry());
    }
}
