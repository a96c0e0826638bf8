/*
 * Reports whether a class can be loaded by name, and keeps each answer in a static map so a later
 * query for the same name skips the lookup.
 */
package app.core;

import java.util.HashMap;

public final class ClassPresenceCache {
    public static final ClassPresenceCache instance = null;
    public static final HashMap<String, Boolean> cache = new HashMap<>();

    public static final boolean isClassAvailable(String fullyQualifiedClassName) {
        if (cache.containsKey(fullyQualifiedClassName)) {
            Boolean result = cache.get(fullyQualifiedClassName);
            if (result != null) {
                return result.booleanValue();
            }
        }
        boolean result2 = false;
        try {
            Class.forName(fullyQualifiedClassName);
            result2 = true;
        } catch (Throwable ignored) {
        }
        cache.put(fullyQualifiedClassName, result2);
        return result2;
    }
}
