/*
 * Keeps an ordered list of class-to-Encoder pairs. Under the registry's lock, it returns the
 * encoder of the first pair whose class is the requested type or one of its supertypes, or null
 * when none fits.
 */
package app.util;

import java.util.ArrayList;

import com.bumptech.glide.load.Encoder;

public final class EncoderRegistry {
    public final ArrayList entries = new ArrayList();

    public static final class EncoderEntry<T> {
        public final Encoder<T> encoder;
        public final Class<T> entryClass;

        public EncoderEntry(Class<T> cls, Encoder<T> encoder) {
            this.entryClass = cls;
            this.encoder = encoder;
        }
    }

    public final synchronized <Z> Encoder<Z> getEncoder(Class<Z> type) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry encoderEntry = (EncoderEntry) this.entries.get(i);
            // The first match wins: an entry for Object placed before one for String is also
            // returned for a String request.
            if (encoderEntry.entryClass.isAssignableFrom(type)) {
                return encoderEntry.encoder;
            }
        }
        return null;
    }
}
