package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;

import app.config.CallRegistry;

import app.editor.panel.StickerCallRegistry;

/**
 * One entry for StickerOptionToolPanel, filled when the class loads.
 */
public final class StickerOptionHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        hashMap.put(StickerOptionToolPanel.class, new StickerCallRegistry());
    }
}
