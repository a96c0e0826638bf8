/*
 * Immutable error log record. The constructor fixes severity at ERROR, sets aspect to a constant
 * and stamps the creation time, and takes id, key, message, an optional JSON context and tags from
 * the caller. equals, hashCode and toString cover all eight fields, so two logs built from
 * identical arguments still differ when their timestamps differ.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.util.Map;

import org.json.JSONObject;

public final class InternalLog {
    public final LogLevel severity;
    public final long aspect;
    public final String id;
    public final String key;
    public final String message;
    public final JSONObject context;
    public final Map tags;
    public final long timestamp;

    public InternalLog(String id, String key, String message, JSONObject context, Map tags) {
        LogLevel severity = LogLevel.ERROR;
        // Taken once here, in milliseconds since the epoch.
        long currentTimeMillis = System.currentTimeMillis();
        this.severity = severity;
        // Same constant for every instance; it is not a constructor argument.
        this.aspect = 16777216L;
        this.id = id;
        this.key = key;
        this.message = message;
        this.context = context;
        this.tags = tags;
        this.timestamp = currentTimeMillis;
    }

    @Override
    public final int hashCode() {
        Map map = this.tags;
        // Folds the fields in declaration order with multiplier 31, passes the three strings
        // through StringReader.hash, and uses 0 for a null context or tags map.
        return Long.hashCode(this.timestamp) + ((((StringReader.hash(this.message, StringReader.hash(this.key, StringReader.hash(this.id, (Long.hashCode(this.aspect) + (this.severity.hashCode() * 31)) * 31, 31), 31), 31) + (this.context == null ? 0 : this.context.hashCode())) * 31) + (map == null ? 0 : map.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder b = android.support.v4.media.e.b("InternalLog(severity=");
        b.append(this.severity);
        b.append(", aspect=");
        b.append(this.aspect);
        b.append(", id=");
        b.append(this.id);
        b.append(", key=");
        b.append(this.key);
        b.append(", message=");
        b.append(this.message);
        b.append(", context=");
        b.append(this.context);
        b.append(", tags=");
        b.append(this.tags);
        b.append(", timestamp=");
        b.append(this.timestamp);
        b.append(')');
        return b.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once, without comparing any fields.
        if (this != obj) {
            if (!(obj instanceof InternalLog)) {
                return false;
            }
            InternalLog that = (InternalLog) obj;
            // context and tags are compared through Intrinsics.areEqual, so two nulls match; the
            // timestamps must match exactly.
            if (this.severity != that.severity || this.aspect != that.aspect || !Intrinsics.areEqual(this.id, that.id) || !Intrinsics.areEqual(this.key, that.key) || !Intrinsics.areEqual(this.message, that.message) || !Intrinsics.areEqual(this.context, that.context) || !Intrinsics.areEqual(this.tags, that.tags) || this.timestamp != that.timestamp) {
                return false;
            }
        }
        return true;
    }
}
