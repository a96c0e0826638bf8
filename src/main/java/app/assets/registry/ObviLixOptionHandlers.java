/*
 * Provides the static map through which ObviLixOptionToolPanel is resolved to a
 * FrameEventRegistry, filled once in the static initializer.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.ObviLixOptionToolPanel;

import app.config.CallRegistry;

import app.editor.panel.FrameEventRegistry;

/**
 * One entry for ObviLixOptionToolPanel. Other classes, subclasses included, get null.
 */
public final class ObviLixOptionHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // One registry instance is created here and returned for every lookup of this key.
        hashMap.put(ObviLixOptionToolPanel.class, new FrameEventRegistry());
    }
}
