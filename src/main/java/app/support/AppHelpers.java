/*
 * Gathers unrelated static helpers and small interface implementations into one class with no
 * instance state. The static parts cover shared attribute-id and empty arrays, null-safe equality,
 * a holder that grows from one value into a list, binary searches that encode the insertion point
 * as a negative result, and primitives for a compact hash table. In that table, newHashArray
 * allocates the bucket array as byte, short or int by size. readArrayValue and writeArrayValue
 * access the bucket array whatever its element type, and removeHashEntry walks bucket chains
 * through them. The instance methods copy a Uri's content into the cache directory and implement
 * component creation, Mac lookup, config retrieval, module creation and identity JSON conversion.
 */
package app.support;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;


import core.CoreFlags;

import lang.Checks;

import model.ByteSequence;
import model.ConfigRegistry;

import lazy.ComponentContext;
import lazy.ComponentLookup;
import lazy.ServiceFactory;

import filters.ComponentFactory;
import filters.ConfigProvider;
import filters.DefaultModuleSpec;
import filters.HashUtils;
import kotlin.collections.IndexedValue;
import filters.JsonConverter;
import filters.ModuleProvider;
import filters.ModuleSpec;
import filters.SizedArray;

import common.KeyUtils;

import app.view.util.ConfigHolder;
import app.view.util.ConfigSource;
import app.view.util.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Set;

import javax.crypto.Mac;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import thug.life.photo.sticker.maker.R;

/**
 * The class has no instance fields, so every instance behaves the same; the static instances
 * differ only in identity.
 */
public final class AppHelpers implements ConfigSource, ComponentFactory, JsonConverter, ConfigProvider, ModuleProvider, ServiceFactory {
    public static final int[] SPAN_SIZE_ATTRS = new int[]{R.attr.spanSize};
    public static final int[] ANIMATE_ITEMS_ATTRS = new int[]{R.attr.animateItems};
    public static final int[] TAB_CONTENT_ATTRS = new int[]{R.attr.tabContent};
    /**
     * Five attribute ids in a fixed order: for any code reading values by position, index 0 is
     * maxValue and index 4 is thumbDrawable.
     */
    public static final int[] RANGE_SLIDER_ATTRS = new int[]{R.attr.maxValue, R.attr.minValue, R.attr.rangeBackgroundColor, R.attr.selectedRangeBackgroundColor, R.attr.thumbDrawable};
    /**
     * Three separate instances of the same class; == between them is false even though their
     * behaviour matches.
     */
    public static final AppHelpers INSTANCE = new AppHelpers();
    public static final AppHelpers SHARED_INSTANCE = new AppHelpers();
    public static final IndexedValue INDEXED_VALUE = new IndexedValue(0);
    public static final SizedArray SIZED_ARRAY = new SizedArray(3);
    /**
     * A zero-length array cannot be changed, so one shared copy can stand in for every empty
     * result.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final AppHelpers DEFAULT_INSTANCE = new AppHelpers();

    /**
     * Two nulls are equal, and a null first argument never has equals called on it; otherwise
     * first.equals(second) decides.
     */
    public static boolean equal(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    // Holds a single value as is and switches to an ArrayList once a second value is added.
    public static final Object addValue(Object current, Object element) {
        boolean assertionsEnabled = CoreFlags.assertionsEnabled;
        // With nothing stored yet, the element itself becomes the holder; if that element is an
        // ArrayList, later calls append into it instead of wrapping it.
        if (current == null) {
            return element;
        }
        // Appends in place and returns the same list; only the first two cases return a new holder
        // that the caller has to keep.
        if (current instanceof ArrayList) {
            ((ArrayList) current).add(element);
            return current;
        }
        // On the second value, both go into a new list with room for four, in insertion order: "a"
        // then "b" gives [a, b].
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(current);
        arrayList.add(element);
        return arrayList;
    }

    /**
     * Searches the first size slots, which must be sorted ascending, and returns a matching index
     * (any one among duplicates) or ~insertionPoint. Example: for {10,20,30}, size 3 and value 25,
     * mid 1 (20) moves low to 2, then mid 2 (30) moves high to 1, and ~2 = -3 is returned. A size
     * of 0 returns -1.
     */
    public static int binarySearchInt(int[] array, int size, int value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high exceeds
            // Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        // The complement of a non-negative low is always negative, and applying ~ to the result
        // recovers the insertion point.
        return ~low;
    }

    /**
     * Same algorithm and return encoding as binarySearchInt, over the first size slots of an
     * ascending long array.
     */
    public static int binarySearchLong(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    // Uses the narrowest element type that can still hold bucket indices for the given table size.
    public static Object newHashArray(int size) {
        // Accepts only powers of two from 2 to 2^30, because highestOneBit equals size only when a
        // single bit is set. Example: 300 fails (highestOneBit gives 256), while 512 yields a
        // short[512].
        if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + size);
        } else if (size <= 256) {
            // Byte slots are read back unsigned by readArrayValue, so they hold 0..255.
            return new byte[size];
        } else {
            if (size <= 65536) {
                return new short[size];
            }
            return new int[size];
        }
    }

    /**
     * The & masks make byte and short slots read as unsigned, so a stored 0xFF comes back as 255,
     * not -1. Any table that is not one of these three array types makes the int[] cast throw.
     */
    public static int readArrayValue(Object table, int index) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 255;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xffff;
        }
        return ((int[]) table)[index];
    }

    // Unlinks the entry matching the key (and the value, if values are given) from its bucket chain; returns its index or -1.
    public static int removeHashEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        // Bucket slots hold 1-based entry indices, with 0 meaning empty. Each entries value packs
        // the upper hash bits (outside the mask) with the 1-based index of the next entry (inside
        // the mask).
        int hash = HashUtils.hashOf(key);
        int next = readArrayValue(table, hash & mask);
        if (next != 0) {
            // Comparing the stored high hash bits first skips entries with a different hash before
            // sameKey is called. Example: mask 7 and hash 0x2B give bucket 3 and prefix 0x28.
            int hashPrefix = (~mask) & hash;
            int lastIndex = -1;
            while (true) {
                int entryIndex = next - 1;
                int entry = entries[entryIndex];
                if ((entry & (~mask)) != hashPrefix || !KeyUtils.sameKey(key, keys[entryIndex]) || (values != null && !KeyUtils.sameKey(value, values[entryIndex]))) {
                    // Not a match: follow the link bits; a zero link ends the chain without a hit.
                    next = mask & entry;
                    if (next == 0) {
                        return -1;
                    }
                    lastIndex = entryIndex;
                } else {
                    next = entry & mask;
                    // Removing the chain head points the bucket at its successor, or at 0 when
                    // there is none.
                    if (lastIndex == -1) {
                        writeArrayValue(table, hash & mask, next);
                        return entryIndex;
                    }
                    // The predecessor's link bits are replaced while its own hash-prefix bits are
                    // kept. The returned index is 0-based, unlike the stored links.
                    entries[lastIndex] = (mask & next) | (entries[lastIndex] & (~mask));
                    return entryIndex;
                }
            }
        } else {
            return -1;
        }
    }

    /**
     * The narrowing casts keep only the low 8 or 16 bits, so values round-trip through
     * readArrayValue only up to 255 or 65535.
     */
    public static void writeArrayValue(Object table, int index, int value) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        } else {
            ((int[]) table)[index] = value;
        }
    }

    @Override
    public Object create(ComponentContext componentContext) {
        // Casts the context to ComponentLookup, so any other ComponentContext implementation
        // raises ClassCastException. The whole set found for the requested class is handed to the
        // new object.
        Set registrations = ((ComponentLookup) componentContext).getAll(com.google.mlkit.vision.common.internal.a_2.a_3.class);
        return new com.google.mlkit.vision.common.internal.a_2(registrations);
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider falls back to Mac.getInstance(algorithm), which searches the installed
        // providers; otherwise only the given provider is asked. Both paths throw
        // NoSuchAlgorithmException when the algorithm is unavailable.
        return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
    }

    public File copyUriToCacheFile(Context context, Uri uri) throws IOException {
        Checks.checkParameter(context, "context");
        // A null stream skips all file work and ends in the IOException at the bottom.
        InputStream openInputStream = context.getContentResolver().openInputStream(uri);
        if (openInputStream != null) {
            // Copies go into an EasyImage folder inside the app cache directory, which is created
            // on first use.
            File file = new File(context.getCacheDir(), "EasyImage");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name is ei_ plus the current milliseconds plus an extension. For content Uris
            // the extension comes from the resolver's MIME type; otherwise it comes from the file
            // path, so a path ending .jpg gives ei_<millis>.jpg.
            File file2 = new File(file, new StringBuilder().append(new StringBuilder("ei_").append(System.currentTimeMillis()).toString()).append(".").append(Checks.areEqual(uri.getScheme(), "content") ? MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri)) : MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString())).toString());
            file2.createNewFile();
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                try {
                    byte[] buffer = new byte[1024];
                    int read = openInputStream.read(buffer);
                    // read returns -1 at the end of the stream, which stops the loop; only the
                    // bytes actually read into each 1 KB chunk are written.
                    while (read > 0) {
                        fileOutputStream.write(buffer, 0, read);
                        read = openInputStream.read(buffer);
                    }
                } finally {
                    fileOutputStream.close();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                openInputStream.close();
            }
            return file2;
        }
        throw new IOException("Could not open input stream for a file: " + uri);
    }

    /**
     * Rounds the byte size up to the first value 2^bits − 12 for bits 4..31, then converts back to
     * a count of ints. Example: 10 ints are 40 bytes, rounded to 52, giving 13; a size of 0
     * becomes 4 bytes and thus 1.
     */
    public static int idealIntArraySize(int size) {
        int bytes = size * 4;
        for (int bits = 4; bits < 32; bits++) {
            int candidate = (1 << bits) - 12;
            if (bytes <= candidate) {
                bytes = candidate;
                break;
            }
        }
        return bytes / 4;
    }

    /**
     * Scans the current element's attributes in order and returns the value of the first one whose
     * name matches exactly, or null when none does.
     */
    public static String findAttributeValue(XmlPullParser xmlPullParser, String name) {
        int attributeCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (xmlPullParser.getAttributeName(i).equals(name)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Same rounding as idealIntArraySize with 8-byte elements: 10 longs are 80 bytes, rounded to
     * 116, giving 14; a size of 0 becomes 4 bytes and thus 0.
     */
    public static int idealLongArraySize(int size) {
        int bytes = size * 8;
        for (int bits = 4; bits < 32; bits++) {
            int candidate = (1 << bits) - 12;
            if (bytes <= candidate) {
                bytes = candidate;
                break;
            }
        }
        return bytes / 8;
    }

    public static boolean isStartTagNamed(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        // 2 is XmlPullParser.START_TAG; the name is compared only after the event type matches,
        // because && short-circuits.
        return xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(name);
    }

    public static boolean isEndTagNamed(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        // 3 is XmlPullParser.END_TAG, checked before the name in the same way.
        return xmlPullParser.getEventType() == 3 && xmlPullParser.getName().equals(name);
    }

    // Escapes quotes, backslashes and control bytes; other non-printable bytes become three-digit octal escapes.
    public static String escapeBytes(ByteSequence byteSequence) {
        StringBuilder sb = new StringBuilder(byteSequence.length());
        for (int i = 0; i < byteSequence.length(); i++) {
            byte byteAt = byteSequence.byteAt(i);
            // 34, 39 and 92 are the double quote, the single quote and the backslash, and each is
            // escaped with a backslash.
            if (byteAt == 34) {
                sb.append("\\\"");
            } else if (byteAt == 39) {
                sb.append("\\'");
            } else if (byteAt != 92) {
                switch (byteAt) {
                    case 7:
                        sb.append("\\a");
                        break;
                    case 8:
                        sb.append("\\b");
                        break;
                    case 9:
                        sb.append("\\t");
                        break;
                    case 10:
                        sb.append("\\n");
                        break;
                    case 11:
                        sb.append("\\v");
                        break;
                    case 12:
                        sb.append("\\f");
                        break;
                    case 13:
                        sb.append("\\r");
                        break;
                    default:
                        // Java bytes are signed, so every byte from 0x80 up is negative and lands
                        // here, together with control bytes below 32 and 127.
                        if (byteAt < 32 || byteAt > 126) {
                            sb.append('\\');
                            // Three octal digits are taken from bits 7-6, 5-3 and 2-0, each plus
                            // '0' (48). Example: 0xE9 (-23) gives \351, and 0x1B gives \033.
                            sb.append((char) (((byteAt >>> 6) & 3) + 48));
                            sb.append((char) (((byteAt >>> 3) & 7) + 48));
                            sb.append((char) ((byteAt & 7) + 48));
                            break;
                        } else {
                            sb.append((char) byteAt);
                            break;
                        }
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    @Override
    public Object get() {
        ConfigHolder configHolder = Schedulers.DEFAULT;
        // Calls build() on the main registry's config each time a value is requested.
        return ConfigRegistry.main.getConfig().build();
    }

    @Override
    public ModuleSpec[] createModules() {
        // Returns a fresh one-element array holding a new DefaultModuleSpec on every call.
        return new ModuleSpec[]{new DefaultModuleSpec()};
    }

    @Override
    public Object fromJson(JSONObject jsonObject) {
        // The JSONObject itself serves as the value, and toJson casts it back, so a round trip
        // returns the same object.
        return jsonObject;
    }

    @Override
    public JSONObject toJson(Object value) {
        // Throws ClassCastException when given anything other than a JSONObject; null passes
        // through as null.
        return (JSONObject) value;
    }
}
