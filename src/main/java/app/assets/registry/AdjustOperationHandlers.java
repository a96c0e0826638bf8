/*
 * Maps each of three Rox adjustment operation classes to its own CallRegistry instance. The
 * registries are built once, when the class initializes, and are read through the public static
 * map.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation;

import app.config.CallRegistry;

import app.settings.calls.ColorAdjustmentDirtyCalls;
import app.settings.calls.ColorClarityCalls;
import app.settings.calls.ColorSharpnessCalls;

public final class AdjustOperationHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        // Keys are exact Class objects, so a lookup with a subclass of these operations finds
        // nothing.
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        // The field is assigned before filling, so the puts through either reference reach the
        // same map.
        handlers = hashMap;
        hashMap.put(RoxAdjustOperation.class, new ColorAdjustmentDirtyCalls());
        handlers.put(RoxClarityOperation.class, new ColorClarityCalls());
        handlers.put(RoxSharpnessOperation.class, new ColorSharpnessCalls());
    }
}
