package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;

import app.config.CallRegistry;

import app.editor.panel.TextEventRegistry;

/**
 * Built in the static initializer. A get with any other class returns null.
 */
public final class TextOptionToolPanelHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        hashMap.put(TextOptionToolPanel.class, new TextEventRegistry());
    }
}
