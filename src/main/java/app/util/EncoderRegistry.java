package app.util;

import java.util.ArrayList;

import app.option.j_2;

public final class EncoderRegistry {
    public final ArrayList entries = new ArrayList();

    public static final class EncoderEntry<T> {
        public final j_2<T> encoder;
        public final Class<T> entryClass;

        public EncoderEntry(Class<T> cls, j_2<T> encoder) {
            this.entryClass = cls;
            this.encoder = encoder;
        }
    }

    /**
     * The first entry whose class is a supertype of type wins, so registration order matters.
     * Returns null when nothing matches.
     */
    public final synchronized <Z> j_2<Z> getEncoder(Class<Z> type) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry encoderEntry = (EncoderEntry) this.entries.get(i);
            if (encoderEntry.entryClass.isAssignableFrom(type)) {
                return encoderEntry.encoder;
            }
        }
        return null;
    }
}
