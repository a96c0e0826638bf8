/*
 * Event with a name, a duration and a reason, written to JSON together with the fields BaseEvent
 * adds through fillJson. One constructor takes all values and a parent event. The other builds a
 * fresh BaseEvent from a PropertyBuilder and starts with duration -1 and an empty reason.
 */
package app.core;

import app.property.PropertyBuilder;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class DurationEvent extends BaseEvent {
    public long duration;
    public String name;
    public String reason;

    public DurationEvent(String str, long j, String str2, BaseEvent parent) {
        super(parent);
        this.name = str;
        this.duration = j;
        this.reason = str2;
    }

    @Override
    public final JSONObject toJson() {
        try {
            // The three own keys go in first, then fillJson adds the base fields to the same
            // object; a failure such as JSONException leaves unwrapped.
            JSONObject object = new JSONObject().put("name", this.name).put("duration", this.duration).put("reason", this.reason);
            Intrinsics.k(object, "JSONObject()\n           \u2026   .put(\"reason\", reason)");
            fillJson(object);
            return object;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public DurationEvent(String name, PropertyBuilder propertyBuilder) {
        super(new BaseEvent(0L, propertyBuilder, null, 11));
        this.name = name;
        this.duration = -1L;
        this.reason = "";
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
