/*
 * Builds a HashMap from entry types to converters. Every Entry takes ModelType.class as its type,
 * so all entries share one key and the map ends up holding only the converter put last.
 */
package app.model;

import app.convert.Converter;
import java.util.HashMap;
import java.util.Set;

public final class TypeMap {

    public final HashMap entries;

    public TypeMap(Set<Entry> set) {
        this.entries = new HashMap();

        for (Entry entry : set) {
            this.entries.put(entry.type, entry.converter);
        }

    }

    public static final class Entry {

        public final Class type;

        public final Converter converter;

        public Entry(Converter converter) {
            this.type = ModelType.class;
            this.converter = converter;
        }
    }
}
