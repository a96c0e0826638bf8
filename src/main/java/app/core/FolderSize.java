/*
 * Holds a size together with the time it was recorded, and converts it to and from a JSON object
 * with the keys size and timestamp. The nested serializer reads both keys back as longs. The
 * one-argument constructor stamps the current wall-clock time in milliseconds. Equality and
 * hashing use both fields.
 */
package app.core;

import json.JsonConvertible;
import json.JsonDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class FolderSize implements JsonConvertible {

    public static final FolderSizeSerializer SERIALIZER = new FolderSizeSerializer();
    public long size;
    public long timestamp;

    public FolderSize(long size, long timestamp) {
        this.size = size;
        this.timestamp = timestamp;
    }

    @Override
    public final JSONObject toJson() {
        try {
            // Each put returns the same object, so the chain yields one JSONObject. JSONObject.put
            // declares the checked JSONException, which sneakyThrow rethrows without wrapping.
            JSONObject put = new JSONObject().put("size", this.size).put("timestamp", this.timestamp);
            return put;
        } catch (JSONException e) {
            // Rethrows the checked exception unchanged.
            throw sneakyThrow(e);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FolderSize(size=");
        sb.append(this.size);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(')');
        return sb.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FolderSize)) {
            return false;
        }
        FolderSize folderSize = (FolderSize) obj;
        if (this.size != folderSize.size) {
            return false;
        }
        return this.timestamp == folderSize.timestamp;
    }

    public final int hashCode() {
        long size = this.size;
        long timestamp = this.timestamp;
        // Folds each long into an int by XORing its high and low halves, as Long.hashCode does,
        // then combines the two with the factor 31; for size 1 and timestamp 2 the result is 1*31
        // + 2 = 33.
        return (((int) (size ^ (size >>> 32))) * 31) + ((int) (timestamp ^ (timestamp >>> 32)));
    }

    public FolderSize(long size) {
        this(size, System.currentTimeMillis());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class FolderSizeSerializer implements JsonDeserializer<FolderSize> {
        @Override
        public final FolderSize fromJson(JSONObject jsonObject) throws JSONException {
            // getLong throws JSONException when either key is missing or its value cannot be read
            // as a long.
            return new FolderSize(jsonObject.getLong("size"), jsonObject.getLong("timestamp"));
        }

        @Override
        public final FolderSize fromString(String str) {
            // Delegates to the interface's default string parsing and casts its result back to
            // FolderSize.
            return (FolderSize) JsonDeserializer.DefaultImpls.fromString(this, str);
        }
    }
}
