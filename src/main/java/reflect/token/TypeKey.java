package reflect.token;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import types.TypeUtils;

/**
 * Holds a type together with its raw class and a cached hash code.
 *
 * @param <T> the type to be represented.
 */
public class TypeKey<T> {
    public final int hash;
    public final Class<? super T> rawType;
    public final Type type;

    /**
     * Reads the type argument from the generic superclass; throws when there is none.
     */
    public TypeKey() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        type = TypeUtils.normalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        rawType = (Class<? super T>) TypeUtils.getRawClass(type);
        hash = type.hashCode();
    }

    /**
     * Wraps the given type.
     */
    public TypeKey(Type type) {
        Objects.requireNonNull(type);
        // The raw class and hash are both taken from the normalized type, not from the argument.
        this.type = TypeUtils.normalize(type);
        rawType = (Class<? super T>) TypeUtils.getRawClass(this.type);
        // The hash is computed once. Keys work in hash maps only while typesEqual agrees with this
        // hash.
        hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // Equality depends only on the type. The raw class and hash are derived from it.
        return o instanceof TypeKey
                && TypeUtils.typesEqual(type, ((TypeKey<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.describe(type);
    }
}
