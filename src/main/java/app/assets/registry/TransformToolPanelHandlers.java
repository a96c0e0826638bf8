package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.TransformToolPanel;

import app.config.CallRegistry;

import app.editor.panel.TransformCallRegistry;

/**
 * Filled once when the class loads. Lookup is by exact Class, so subclasses get no entry.
 */
public final class TransformToolPanelHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        hashMap.put(TransformToolPanel.class, new TransformCallRegistry());
    }
}
