/*
 * Maps the GL preview filter operation and the Rox filter operation to two different CallRegistry
 * implementations, created once at class initialization.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.operator.preview.GlFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;

import app.config.CallRegistry;

import app.filter.FilterCallRegistry;

import app.settings.calls.FilterCalls;

public final class FilterOperationHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // The preview and Rox operations are separate keys, so each resolves to its own registry
        // even if one class extends the other.
        hashMap.put(GlFilterOperation.class, new FilterCallRegistry());
        handlers.put(RoxFilterOperation.class, new FilterCalls());
    }
}
