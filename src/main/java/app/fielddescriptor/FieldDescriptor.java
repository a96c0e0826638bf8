/*
 * Value object that pairs a field name with a map of annotation instances keyed by their
 * annotation class. Equality and hashing use both the name and the map, so two descriptors made by
 * of with the same name are equal. getAnnotation finds an entry by its class and returns it as
 * that annotation type.
 */
package app.fielddescriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

    public final String name;

    /**
     * The map is stored as given, not copied, so later changes to the caller's map show through
     * here and change equals and hashCode results.
     */
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FieldDescriptor)) {
            return false;
        } else {
            FieldDescriptor descriptor = (FieldDescriptor) other;
            return !this.name.equals(descriptor.name) ? false : this.properties.equals(descriptor.properties);
        }
    }

    @Override
    public final int hashCode() {
        int nameHash = 31 * this.name.hashCode();
        // Standard 31-multiplier combination of the two parts, matching the two fields that equals
        // compares.
        return nameHash + this.properties.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FieldDescriptor{name=").append(this.name);
        // Only the map's values are printed, not its class keys.
        return builder.append(", properties=").append(this.properties.values()).append("}").toString();
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    public final <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // The cast is unchecked and relies on each key mapping to an instance of that same class;
        // a missing key yields whatever the map returns for absent keys, null for the empty map
        // that of uses.
        return (T) this.properties.get(annotationType);
    }
}
