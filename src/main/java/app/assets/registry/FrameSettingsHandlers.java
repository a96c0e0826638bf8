/*
 * Maps FrameLayer and FrameSettings to separate CallRegistry instances, built once when the class
 * is first initialized.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.model.state.FrameSettings;

import sticker.FrameCallRegistry;
import sticker.FrameLayer;

import app.config.CallRegistry;

import app.save.AspectCallRegistry;

public final class FrameSettingsHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        hashMap.put(FrameLayer.class, new FrameCallRegistry());
        // FrameSettings resolves to the app.save AspectCallRegistry; any other class, subclasses
        // included, gives null.
        handlers.put(FrameSettings.class, new AspectCallRegistry());
    }
}
