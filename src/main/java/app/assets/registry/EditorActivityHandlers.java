/*
 * Maps EditorActivity and MenuToolPanel to two different classes that share the simple name
 * EditorCallRegistry, filled once at class initialization.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;

import app.config.CallRegistry;

import app.editor.glue.EditorCallRegistry;

public final class EditorActivityHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        hashMap.put(EditorActivity.class, new EditorCallRegistry());
        // Fully qualified because the imported EditorCallRegistry is the app.editor.glue one used
        // for EditorActivity.
        handlers.put(MenuToolPanel.class, new app.editor.panel.EditorCallRegistry());
    }
}
