/*
 * Maps the frame option panel and the frame tool panel to separate event registries in a static
 * map filled during class initialization.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel;
import ly.img.android.pesdk.ui.panels.FrameToolPanel;

import app.config.CallRegistry;

import app.editor.panel.SettingsEventRegistry;
import app.editor.panel.TransformEventRegistry;

public final class FrameToolHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // Lookup is by exact Class, so the two panels never share a registry, even if one extends
        // the other.
        hashMap.put(FrameOptionToolPanel.class, new SettingsEventRegistry());
        handlers.put(FrameToolPanel.class, new TransformEventRegistry());
    }
}
